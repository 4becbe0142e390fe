/*
 * UI-thread step that marks the stored language among the language screen's radio buttons and then
 * dismisses the progress dialog that was shown while the language was being loaded.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.ProgressDialog;

final class LanguageCheckRunnable implements Runnable {
    final LanguageCheckTask parent;
    private final String language;
    private final ProgressDialog progressDialog;

    LanguageCheckRunnable(LanguageCheckTask parent, String language, ProgressDialog progressDialog) {
        this.parent = parent;
        this.language = language;
        this.progressDialog = progressDialog;
    }

    /**
     * Checking a button runs the activity's onCheckedChanged, which sets its language. Any other
     * value checks English, as onCheckedChanged falls back to it.
     */
    public final void run() {
        SettingsLanguageActivity activity = parent.activity;
        // Codes must match exactly and are case-sensitive, and equals is called on the literal, so
        // a null language falls through to English without a NullPointerException. "de" would also
        // select English.
        if ("DE".equals(language)) {
            activity.deRadio.setChecked(true);
        } else if ("ES".equals(language)) {
            activity.esRadio.setChecked(true);
        } else if ("FR".equals(language)) {
            activity.frRadio.setChecked(true);
        } else if ("PT".equals(language)) {
            activity.ptRadio.setChecked(true);
        } else {
            activity.enRadio.setChecked(true);
        }
        // The dialog is dismissed only after a button is checked, so it covers the screen until
        // the choice is visible.
        progressDialog.dismiss();
    }
}
