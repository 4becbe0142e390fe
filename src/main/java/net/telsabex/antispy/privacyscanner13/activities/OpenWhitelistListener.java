/*
 * Click handler on the settings screen that starts WhitelistResultActivity with an explicit
 * Intent; the settings screen is not finished and stays beneath it.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.Intent;
import android.view.View;

final class OpenWhitelistListener implements View.OnClickListener {
    final SettingsActivity activity;

    OpenWhitelistListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the whitelist screen.
     */
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, WhitelistResultActivity.class));
    }
}
