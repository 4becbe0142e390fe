/*
 * UI-thread step that ends adding an entry to the whitelist: it dismisses the progress dialog and
 * shows a long toast whose text is the message id chosen by WhitelistAddTask.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.ProgressDialog;
import android.widget.Toast;

final class WhitelistAddDoneRunnable implements Runnable {
    WhitelistAddDoneRunnable(WhitelistAddTask parent, ProgressDialog progressDialog) {
        this.parent = parent;
        this.progressDialog = progressDialog;
    }
    @Override
    public final void run() {
        // One try covers both calls, so if dismiss throws the toast is skipped too.
        try {
            progressDialog.dismiss();
	    Toast.makeText(
                parent.parent.parent
                    .activity.context.getBaseContext(), parent.messageId,
                Toast.LENGTH_LONG
            ).show();
        } catch (Exception e) { }
    }
    /**
     * Supplies messageId, which tells the user whether the entry was added.
     */
    final WhitelistAddTask parent;
    private final ProgressDialog progressDialog;
}
