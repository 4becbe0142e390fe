package net.telsabex.antispy.privacyscanner13.activities;

import net.telsabex.antispy.privacyscanner13.core.ScanSettings;

/**
 * Started by SettingsScannerActivity.finish(); runs off the UI thread and posts the result to
 * UnsavedChangesRunnable.
 */
final class CheckUnsavedChangesTask implements Runnable {
    final SettingsScannerActivity activity;

    CheckUnsavedChangesTask(SettingsScannerActivity activity) {
        this.activity = activity;
    }

    /**
     * Compares the boxes with what is stored, read as LoadSettingsRunnable shows it: each box
     * against the getter that holds its column.
     */
    public final void run() {
        ScanSettings s = SettingsScannerActivity.loadSettings(activity);
        boolean changed = activity.useHeuristicsCheckBox.isChecked() != s.isIncludeSpyApps()
            || activity.includeSpyAppsCheckBox.isChecked() != s.isIncludeAnalytics()
            || activity.includeAnalyticsCheckBox.isChecked() != s.isIncludePermissions()
            || activity.scanForPermissionsCheckBox.isChecked() != s.isUseHeuristics()
            || activity.includeUnsecurePhoneSettingsCheckBox.isChecked() != s.isBackgroundScanning()
            || activity.scheduledScanningCheckBox.isChecked() != s.isIncludeCameraScan()
            || activity.includeScanCameraCheckBox.isChecked() != s.isExcludeFamousApps()
            || activity.excludeFamousAppsCheckBox.isChecked() != s.isIncludeAntitheft()
            || activity.includeAntiTheftCheckBox.isChecked() != s.isIncludeMalwareScan()
            || activity.includeMalwareScanCheckBox.isChecked() != s.isIncludeUnsecurePhoneSettings()
            || activity.excludeSystemAppsCheckBox.isChecked() != s.isExcludeSystemApps()
            || activity.includeAppsMovementCheckBox.isChecked() != s.isIncludeAppsMovement()
            || activity.permissionsLevelSpinner.getSelectedItemPosition() != s.getLargeFileLevel()
            || activity.largeFilesSpinner.getSelectedItemPosition() != s.getMemoryLevel();
        activity.runOnUiThread(new UnsavedChangesRunnable(this, changed));
    }
}
