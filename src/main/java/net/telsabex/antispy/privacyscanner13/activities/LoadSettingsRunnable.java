/*
 * UI-thread step that copies a loaded ScanSettings into the scanner settings screen, one widget
 * per field, and then dismisses the progress dialog. CheckUnsavedChangesTask later compares
 * exactly these widget and field pairs. SaveScannerSettingsListener writes them back in the same
 * pairing.
 */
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

    public final void run() {
        SettingsScannerActivity activity = parent.activity;
        // setChecked does not fire OnClickListeners, so listeners such as
        // AppsMovementToastListener and CameraScanCheckBoxListener show no toast while settings
        // are loaded.
        activity.useHeuristicsCheckBox.setChecked(settings.isUseHeuristics());
        activity.includeSpyAppsCheckBox.setChecked(settings.isIncludeSpyApps());
        activity.includeAnalyticsCheckBox.setChecked(settings.isIncludeAnalytics());
        activity.scanForPermissionsCheckBox.setChecked(settings.isIncludePermissions());
        activity.includeUnsecurePhoneSettingsCheckBox.setChecked(settings.isIncludeUnsecurePhoneSettings());
        activity.scheduledScanningCheckBox.setChecked(settings.isBackgroundScanning());
        activity.includeScanCameraCheckBox.setChecked(settings.isIncludeCameraScan());
        activity.excludeFamousAppsCheckBox.setChecked(settings.isExcludeFamousApps());
        activity.includeAntiTheftCheckBox.setChecked(settings.isIncludeAntitheft());
        activity.includeMalwareScanCheckBox.setChecked(settings.isIncludeMalwareScan());
        activity.excludeSystemAppsCheckBox.setChecked(settings.isExcludeSystemApps());
        activity.includeAppsMovementCheckBox.setChecked(settings.isIncludeAppsMovement());
        // The stored level is used as the spinner position, so level 0 selects the first entry.
        // Each stored level must lie within that spinner's entries.
        activity.permissionsLevelSpinner.setSelection(settings.getPermissionLevel());
        activity.largeFilesSpinner.setSelection(settings.getMemoryLevel());
        // Dismissed last, so the dialog stays up until every widget shows its stored value.
        progressDialog.dismiss();
    }
}
