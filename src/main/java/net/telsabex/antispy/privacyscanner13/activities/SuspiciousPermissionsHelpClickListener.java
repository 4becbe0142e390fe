/*
 * Help button handler on the scanner settings screen that explains the suspicious permissions
 * option in an alert dialog.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.AlertDialog;
import android.view.View;

import net.telsabex.antispy.privacyscanner13.R;

final class SuspiciousPermissionsHelpClickListener implements View.OnClickListener {
    final SettingsScannerActivity activity;

    SuspiciousPermissionsHelpClickListener(SettingsScannerActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the help for the suspicious permissions option; OK closes it.
     */
    public final void onClick(View v) {
        // Built with the settings activity as context, so the dialog is attached to that screen.
        new AlertDialog.Builder(activity)
            .setMessage(R.string.settingsscanner_scanfor_permissions_help_text)
            .setPositiveButton(R.string.global_ok, null)
            .show();
    }
}
