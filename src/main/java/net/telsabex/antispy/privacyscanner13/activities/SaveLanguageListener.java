/*
 * Click handler for the language screen's save button that writes the chosen language both to the
 * helper's stored settings and to PreferenceStore, then restarts the screen.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;

import net.telsabex.antispy.privacyscanner13.scanutil.PreferenceStore;

final class SaveLanguageListener implements View.OnClickListener {
    final SettingsLanguageActivity activity;

    SaveLanguageListener(SettingsLanguageActivity activity) {
        this.activity = activity;
    }

    /**
     * The save button: stores the chosen language (insert when none is stored, else update),
     * applies it and restarts the screen in that language.
     */
    public final void onClick(View v) {
        String language = activity.getLanguage();
        // Example: the very first save finds null and inserts, and every later save finds the
        // stored setting and updates it.
        if (activity.helper.getLanguageSettings() == null) {
            activity.helper.insertLanguage(language);
        } else {
            activity.helper.updateLanguage(language);
        }
        // Both stores get the same value before the restart, so the restarted screen sees them
        // agree.
        PreferenceStore.saveLanguage(activity.getBaseContext(), language);
        SettingsLanguageActivity.restart(activity);
    }
}
