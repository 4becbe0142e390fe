/*
 * Click handler for the language screen's close button that calls finish() on the
 * SettingsLanguageActivity it was built with.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;

final class CloseLanguageListener implements View.OnClickListener {
    final SettingsLanguageActivity activity;

    CloseLanguageListener(SettingsLanguageActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the language screen without saving.
     */
    public final void onClick(View v) {
        activity.finish();
    }
}
