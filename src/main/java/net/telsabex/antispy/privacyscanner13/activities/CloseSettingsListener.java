/*
 * Click handler for the settings screen's close button that calls finish() on the SettingsActivity
 * it holds.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;

final class CloseSettingsListener implements View.OnClickListener {
    final SettingsActivity activity;

    CloseSettingsListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the settings screen.
     */
    public final void onClick(View v) {
        activity.finish();
    }
}
