/*
 * Click handler on the apps movement checkbox that reads the box after the click has already
 * toggled it, so the long toast appears only when the box has just become checked.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;
import android.widget.Toast;

import net.telsabex.antispy.privacyscanner13.R;

final class AppsMovementToastListener implements View.OnClickListener {
    final SettingsScannerActivity activity;

    AppsMovementToastListener(SettingsScannerActivity activity) {
        this.activity = activity;
    }

    /**
     * Checking the box tells how the apps movement works; unchecking shows nothing.
     */
    public final void onClick(View v) {
        if (activity.includeAppsMovementCheckBox.isChecked()) {
            Toast.makeText(activity.getBaseContext(), R.string.settingsscanner_include_appsmovement_toast,
                Toast.LENGTH_LONG).show();
        }
    }
}
