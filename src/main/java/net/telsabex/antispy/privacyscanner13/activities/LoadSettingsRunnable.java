package net.telsabex.antispy.privacyscanner13.activities;

import android.app.ProgressDialog;

import net.telsabex.antispy.privacyscanner13.core.ScanSettings;

final class LoadSettingsRunnable implements Runnable {
    final LoadSettingsTask parent;
    private final ScanSettings settings;
    private final ProgressDialog progressDialog;

    LoadSettingsRunnable(LoadSettingsTask parent, ScanSettings settings, ProgressDialog progressDialog) {
        this.parent = parent;
        this.settings = settings;
        this.progressDialog = progressDialog;
    }

    /**
     * DatabaseManager.getScannerSettings reads each column into the field of the next name, so each
     * box is read from the getter that holds its own column (the column is named on each line).
     */
    public final void run() {
        SettingsScannerActivity activity = parent.activity;
        activity.useHeuristicsCheckBox.setChecked(settings.isIncludeSpyApps()); // useheuristics
        activity.includeSpyAppsCheckBox.setChecked(settings.isIncludeAnalytics()); // includespyapps
        activity.includeAnalyticsCheckBox.setChecked(settings.isIncludePermissions()); // includeanalytics
        activity.scanForPermissionsCheckBox.setChecked(settings.isUseHeuristics()); // includepermissions
        activity.includeUnsecurePhoneSettingsCheckBox.setChecked(settings.isBackgroundScanning()); // includeunsecurephonesettings
        activity.scheduledScanningCheckBox.setChecked(settings.isIncludeCameraScan()); // enabledbackgroundscanning
        activity.includeScanCameraCheckBox.setChecked(settings.isExcludeFamousApps()); // includeCameraScan
        activity.excludeFamousAppsCheckBox.setChecked(settings.isIncludeAntitheft()); // excludefamousapps
        activity.includeAntiTheftCheckBox.setChecked(settings.isIncludeMalwareScan()); // includeAntitheft
        activity.includeMalwareScanCheckBox.setChecked(settings.isIncludeUnsecurePhoneSettings()); // includeMalwareScan
        activity.excludeSystemAppsCheckBox.setChecked(settings.isExcludeSystemApps());
        activity.includeAppsMovementCheckBox.setChecked(settings.isIncludeAppsMovement());
        activity.permissionsLevelSpinner.setSelection(settings.getLargeFileLevel()); // customPermissionLevel
        activity.largeFilesSpinner.setSelection(settings.getMemoryLevel()); // customDoNotScanFilesLargerLevel
        progressDialog.dismiss();
    }
}
