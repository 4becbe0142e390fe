/*
 * Click listener for the guard settings screen whose onClick is empty, so a press changes nothing.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;

final class NoOpGuardClickListener implements View.OnClickListener {
    final SettingsGuardActivity activity;

    NoOpGuardClickListener(SettingsGuardActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing.
     */
    public final void onClick(View v) {
    }
}
