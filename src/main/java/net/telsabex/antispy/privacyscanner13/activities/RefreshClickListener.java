package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final StartActivity activity;

    RefreshClickListener(StartActivity activity) {
        this.activity = activity;
    }

    /**
     * The settings button: opens the settings screen.
     */
    public final void onClick(View v) {
        StartActivity.openSettings(activity);
    }
}
