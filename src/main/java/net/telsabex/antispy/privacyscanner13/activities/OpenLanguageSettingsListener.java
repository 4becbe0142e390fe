/*
 * Click handler on the settings screen that starts SettingsLanguageActivity with an explicit
 * Intent; the settings screen is not finished and stays beneath it.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.Intent;
import android.view.View;

final class OpenLanguageSettingsListener implements View.OnClickListener {
    final SettingsActivity activity;

    OpenLanguageSettingsListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the language screen.
     */
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, SettingsLanguageActivity.class));
    }
}
