/*
 * Click handler on the settings screen that starts SettingsScannerActivity with an explicit
 * Intent; the settings screen is not finished and stays beneath it.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.Intent;
import android.view.View;

final class OpenScannerSettingsListener implements View.OnClickListener {
    final SettingsActivity activity;

    OpenScannerSettingsListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the scanner settings screen.
     */
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, SettingsScannerActivity.class));
    }
}
