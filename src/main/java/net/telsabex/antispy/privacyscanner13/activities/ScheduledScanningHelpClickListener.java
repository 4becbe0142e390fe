/*
 * Help button handler on the scanner settings screen that explains the scheduled background
 * scanning option in a plain alert dialog.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.AlertDialog;
import android.view.View;

import net.telsabex.antispy.privacyscanner13.R;

final class ScheduledScanningHelpClickListener implements View.OnClickListener {
    final SettingsScannerActivity activity;

    ScheduledScanningHelpClickListener(SettingsScannerActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the help for the scheduled background scanning option; OK closes it.
     */
    public final void onClick(View v) {
        // A new dialog is built on each click, with the settings activity as its context, so it is
        // shown over that screen's window.
        new AlertDialog.Builder(activity)
            .setMessage(R.string.settingsscanner_enable_scheduled_background_scanning_help_text)
            .setPositiveButton(R.string.global_ok, null)
            .show();
    }
}
