/*
 * Decides whether the scanner settings screen has edits not yet stored. It loads the stored
 * ScanSettings, compares every checkbox and both spinners against it, and reduces the result to
 * one boolean. That flag is then passed back to the UI thread, where UnsavedChangesRunnable acts
 * on it.
 */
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
     * Compares the boxes with what is stored, as LoadSettingsRunnable shows it.
     */
    public final void run() {
        // Serves as the baseline, so whatever is in storage at this moment counts as saved.
        ScanSettings s = SettingsScannerActivity.loadSettings(activity);
        // Any single difference is enough, and || stops at the first mismatch. Spinner positions
        // are compared with the stored levels directly, so position 2 matches a stored level of 2.
        // Example: heuristics checked while storage holds false makes changed true at once.
        boolean changed = activity.useHeuristicsCheckBox.isChecked() != s.isUseHeuristics()
            || activity.includeSpyAppsCheckBox.isChecked() != s.isIncludeSpyApps()
            || activity.includeAnalyticsCheckBox.isChecked() != s.isIncludeAnalytics()
            || activity.scanForPermissionsCheckBox.isChecked() != s.isIncludePermissions()
            || activity.includeUnsecurePhoneSettingsCheckBox.isChecked() != s.isIncludeUnsecurePhoneSettings()
            || activity.scheduledScanningCheckBox.isChecked() != s.isBackgroundScanning()
            || activity.includeScanCameraCheckBox.isChecked() != s.isIncludeCameraScan()
            || activity.excludeFamousAppsCheckBox.isChecked() != s.isExcludeFamousApps()
            || activity.includeAntiTheftCheckBox.isChecked() != s.isIncludeAntitheft()
            || activity.includeMalwareScanCheckBox.isChecked() != s.isIncludeMalwareScan()
            || activity.excludeSystemAppsCheckBox.isChecked() != s.isExcludeSystemApps()
            || activity.includeAppsMovementCheckBox.isChecked() != s.isIncludeAppsMovement()
            || activity.permissionsLevelSpinner.getSelectedItemPosition() != s.getPermissionLevel()
            || activity.largeFilesSpinner.getSelectedItemPosition() != s.getMemoryLevel();
        // Passing this task along gives UnsavedChangesRunnable the activity through the task's
        // field.
        activity.runOnUiThread(new UnsavedChangesRunnable(this, changed));
    }
}
