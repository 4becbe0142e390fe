/*
 * Runnable that shows the settings_whitelist_alert_empty message on the whitelist activity's
 * context. Its single OK button closes the given progress dialog and finishes that activity.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import net.telsabex.antispy.privacyscanner13.R;

final class EmptyWhitelistAlert implements Runnable {
    EmptyWhitelistAlert(LoadWhitelistRunnable parent, ProgressDialog progressDialog) {
        this.parent = parent;
	this.progressDialog = progressDialog;
    }
    @Override
    public final void run() {
        AlertDialog.Builder builder =
            new AlertDialog.Builder(parent.activity.context);
        builder.setMessage(R.string.settings_whitelist_alert_empty);
        // The progress dialog is handed on rather than dismissed here, so it stays up until the
        // user taps OK.
        builder.setNeutralButton(
            R.string.global_ok,
            new DismissAndFinishListener(this, progressDialog)
        );
        builder.show();
    }
    final LoadWhitelistRunnable parent;
    private final ProgressDialog progressDialog;
}
