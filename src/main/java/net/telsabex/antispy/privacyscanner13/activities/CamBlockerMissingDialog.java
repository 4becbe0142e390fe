/*
 * Shows an alert on the activity reached through parent.parent. Its continue and cancel buttons
 * share one OpenMarketListener, which opens a store page on continue and does nothing on cancel.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.AlertDialog;

import net.telsabex.antispy.privacyscanner13.R;

final class CamBlockerMissingDialog implements Runnable {
    CamBlockerMissingDialog(CheckInstalledRunnable parent) {
        this.parent = parent;
    }
    @Override
    public final void run() {
        OpenMarketListener listener = new OpenMarketListener(this);
        new AlertDialog.Builder(parent.parent.activity)
	    .setMessage(R.string.applicationdetails_spycamblocker_not_installed)
	    .setPositiveButton(R.string.global_continue, listener)
	    .setNegativeButton(R.string.global_cancel, listener)
	    .show();
    }
    final CheckInstalledRunnable parent;
}
