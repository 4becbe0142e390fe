/*
 * Writes the scanner settings screen's widget state to storage, and onClick then closes the
 * screen. saveSettings is static and takes the activity, so it needs no listener instance. The
 * stored level of each spinner is its selected position, the same value LoadSettingsRunnable later
 * selects.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.Context;
import android.view.View;

final class SaveScannerSettingsListener implements View.OnClickListener {
    final SettingsScannerActivity activity;

    SaveScannerSettingsListener(SettingsScannerActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the boxes and the spinner positions: update when settings are stored, insert when
     * none. Each box goes to the parameter of its own name; a spinner's position is its level.
     */
    static void saveSettings(SettingsScannerActivity activity) {
        // One base context serves both the existence lookup and the write.
        Context context = activity.getBaseContext();
        // Positions are read once before the branch. Example: the third entry selected gives
        // position 2, which is stored as level 2.
        int permissionLevel = activity.permissionsLevelSpinner.getSelectedItemPosition();
        int largeFileLevel = activity.largeFilesSpinner.getSelectedItemPosition();
        // The loaded values are used only to test whether settings exist, and all of them are
        // replaced by the write.
        if (activity.helper.loadScanSettings(context) != null) {
            // Both calls take the same fourteen values in the same order, with the permission
            // level seventh and the large-file level twelfth. A change to one argument list must
            // be made in the other too.
            activity.helper.applyScanSettings(context, activity.useHeuristicsCheckBox.isChecked(),
                activity.includeSpyAppsCheckBox.isChecked(), activity.includeAnalyticsCheckBox.isChecked(),
                activity.scanForPermissionsCheckBox.isChecked(),
                activity.includeUnsecurePhoneSettingsCheckBox.isChecked(),
                activity.scheduledScanningCheckBox.isChecked(), permissionLevel,
                activity.includeScanCameraCheckBox.isChecked(), activity.excludeFamousAppsCheckBox.isChecked(),
                activity.includeAntiTheftCheckBox.isChecked(), activity.includeMalwareScanCheckBox.isChecked(),
                largeFileLevel, activity.excludeSystemAppsCheckBox.isChecked(),
                activity.includeAppsMovementCheckBox.isChecked());
        } else {
            activity.helper.saveScanSettings(context, activity.useHeuristicsCheckBox.isChecked(),
                activity.includeSpyAppsCheckBox.isChecked(), activity.includeAnalyticsCheckBox.isChecked(),
                activity.scanForPermissionsCheckBox.isChecked(),
                activity.includeUnsecurePhoneSettingsCheckBox.isChecked(),
                activity.scheduledScanningCheckBox.isChecked(), permissionLevel,
                activity.includeScanCameraCheckBox.isChecked(), activity.excludeFamousAppsCheckBox.isChecked(),
                activity.includeAntiTheftCheckBox.isChecked(), activity.includeMalwareScanCheckBox.isChecked(),
                largeFileLevel, activity.excludeSystemAppsCheckBox.isChecked(),
                activity.includeAppsMovementCheckBox.isChecked());
        }
    }

    /**
     * The save button: stores the settings, then closes the screen without the unsaved-changes
     * check.
     */
    public final void onClick(View v) {
        // The save finishes on this thread before closing, so the stored values are already in
        // place when the screen goes away.
        saveSettings(activity);
        activity.closeActivity();
    }
}
