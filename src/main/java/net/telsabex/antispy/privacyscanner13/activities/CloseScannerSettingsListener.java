/*
 * Click handler for the scanner settings back button that goes through the activity's finish(),
 * which starts CheckUnsavedChangesTask.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;

final class CloseScannerSettingsListener implements View.OnClickListener {
    final SettingsScannerActivity activity;

    CloseScannerSettingsListener(SettingsScannerActivity activity) {
        this.activity = activity;
    }

    /**
     * The back button: finish() first checks for unsaved changes.
     */
    public final void onClick(View v) {
        activity.finish();
    }
}
