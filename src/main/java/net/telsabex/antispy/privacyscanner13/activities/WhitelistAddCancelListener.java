/*
 * Cancel handler for the progress dialog of adding an entry to the whitelist, built by
 * WhitelistAddConfirmListener and holding a reference to it.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.DialogInterface;

final class WhitelistAddCancelListener implements DialogInterface.OnCancelListener {
    WhitelistAddCancelListener(WhitelistAddConfirmListener parent) {
        this.parent = parent;
    }
    /**
     * Cancel only hides the dialog; the worker thread keeps running.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
    }
    final WhitelistAddConfirmListener parent;
}
