/*
 * Click handler on the scanner settings screen that shows the famous apps option's help text in an
 * AlertDialog built on that activity and shown at once, without changing any setting.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.AlertDialog;
import android.view.View;

import net.telsabex.antispy.privacyscanner13.R;

final class FamousAppsHelpListener implements View.OnClickListener {
    final SettingsScannerActivity activity;

    FamousAppsHelpListener(SettingsScannerActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the help for the famous apps option; OK closes it.
     */
    public final void onClick(View v) {
        new AlertDialog.Builder(activity)
            .setMessage(R.string.settingsscanner_exclude_famousapps_help_text)
            .setPositiveButton(R.string.global_ok, null)
            .show();
    }
}
