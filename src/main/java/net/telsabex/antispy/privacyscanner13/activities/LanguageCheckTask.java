/*
 * Background half of filling the language screen: it reads the stored LanguageSetting through the
 * activity's helper and passes its language code, together with the progress dialog, to
 * LanguageCheckRunnable on the UI thread.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.ProgressDialog;

import net.telsabex.antispy.privacyscanner13.core.LanguageSetting;

/**
 * Runs off the UI thread; the radio button is checked on the UI thread by LanguageCheckRunnable.
 */
final class LanguageCheckTask implements Runnable {
    final SettingsLanguageActivity activity;
    private final ProgressDialog progressDialog;

    LanguageCheckTask(SettingsLanguageActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    public final void run() {
        LanguageSetting stored = activity.helper.getLanguageSettings();
        // With nothing stored, a new LanguageSetting gives its default, as StartActivity does.
        if (stored == null) {
            stored = new LanguageSetting();
        }
        // The dialog is passed on instead of being dismissed here, so the dismissal happens on the
        // UI thread after the radio button is set.
        activity.runOnUiThread(new LanguageCheckRunnable(this, stored.getLanguage(), progressDialog));
    }
}
