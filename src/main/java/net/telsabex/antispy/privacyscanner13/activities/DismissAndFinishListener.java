/*
 * OK-button handler for EmptyWhitelistAlert: it closes the progress dialog and then finishes the
 * activity reached through parent.parent.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class DismissAndFinishListener implements DialogInterface.OnClickListener {
    DismissAndFinishListener(EmptyWhitelistAlert parent, ProgressDialog progressDialog) {
        this.parent = parent;
	this.progressDialog = progressDialog;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int v) {
        // Dismissed first so the dialog is not left attached to a window that is finishing.
        progressDialog.dismiss();
        parent.parent.activity.finish();
    }
    final EmptyWhitelistAlert parent;
    private final ProgressDialog progressDialog;
}
