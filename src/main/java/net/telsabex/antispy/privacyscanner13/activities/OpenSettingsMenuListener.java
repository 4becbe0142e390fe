/*
 * Click handler on the start screen that passes to the static StartActivity.openSettings with the
 * activity it was built with.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;

final class OpenSettingsMenuListener implements View.OnClickListener {
    final StartActivity activity;

    OpenSettingsMenuListener(StartActivity activity) {
        this.activity = activity;
    }

    /**
     * The settings button: opens the settings screen.
     */
    public final void onClick(View v) {
        StartActivity.openSettings(activity);
    }
}
