/*
 * Dialog cancel listener for the scanner settings screen with an empty body, so a cancel changes
 * no state and stops no background work.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.DialogInterface;

final class LoadSettingsCancelListener implements DialogInterface.OnCancelListener {
    final SettingsScannerActivity activity;

    LoadSettingsCancelListener(SettingsScannerActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing on cancel, so loading continues.
     */
    public final void onCancel(DialogInterface dialog) {
    }
}
