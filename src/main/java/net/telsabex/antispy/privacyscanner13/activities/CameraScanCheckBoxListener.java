/*
 * Click handler on the camera scan checkbox that warns when the box is turned on but the camcheck
 * plugin package is not installed, checking this through the activity's PackageManager.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;
import android.widget.Toast;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.scanutil.PackageUtils;

final class CameraScanCheckBoxListener implements View.OnClickListener {
    final SettingsScannerActivity activity;

    CameraScanCheckBoxListener(SettingsScannerActivity activity) {
        this.activity = activity;
    }

    /**
     * Checking the box while the camcheck plugin is missing tells the user that the camera check
     * needs it. The box stays checked.
     */
    public final void onClick(View v) {
        // The checked test comes first, so unchecking never triggers the package lookup. Example:
        // checking the box with the plugin absent shows the toast, and checking it with the plugin
        // present shows nothing.
        if (activity.includeScanCameraCheckBox.isChecked()
                && !PackageUtils.isInstalled("net.telsabex.antispy.privacyscanner.plugin.camcheck",
                    activity.getPackageManager())) {
            Toast.makeText(activity.getBaseContext(), R.string.settingsscanner_include_scan_camera_plugin_missing,
                Toast.LENGTH_LONG).show();
        }
    }
}
