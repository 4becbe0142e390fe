/*
 * Dialog cancel listener for the language screen with an empty body, so a cancel changes no state
 * and stops no background work.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.DialogInterface;

final class LanguageCancelListener implements DialogInterface.OnCancelListener {
    final SettingsLanguageActivity activity;

    LanguageCancelListener(SettingsLanguageActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing on cancel, so loading continues.
     */
    public final void onCancel(DialogInterface dialog) {
    }
}
