/*
 * UI-thread step of loading the whitelist: it wraps the loaded list in a WhitelistAdapter,
 * installs it on the activity, then closes the progress dialog.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.ProgressDialog;

import java.util.List;

final class SetAdapterRunnable implements Runnable {
    SetAdapterRunnable(LoadWhitelistRunnable parent, List result, ProgressDialog progressDialog) {
        this.parent = parent;
	this.result = result;
	this.progressDialog = progressDialog;
    }
    @Override
    public final void run() {
        // The adapter is kept in the activity's adapter field as well as set as the list adapter.
        parent.activity.adapter = new WhitelistAdapter(parent.activity.context, result);
	parent.activity.setListAdapter(parent.activity.adapter);
	// Dismissing last keeps the progress dialog up until the list is in place.
	progressDialog.dismiss();
    }
    final LoadWhitelistRunnable parent;
    private final java.util.List result;
    private final ProgressDialog progressDialog;
}
