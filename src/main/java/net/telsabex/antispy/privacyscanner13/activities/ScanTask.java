/*
 * Runs the scan engine with the package and activity managers, the progress dialog and the scanner
 * activity. It then posts CancelNotificationRunnable to the UI thread to clear notification 100.
 * Using runOnUiThread lets run itself execute on a worker thread.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;

import net.telsabex.antispy.privacyscanner13.scanutil.ScanEngine;

final class ScanTask implements Runnable {
    ScanTask(
        ScannerActivity activity, ScanEngine scanEngine,
	PackageManager packageManager, ActivityManager activityManager,
	ProgressDialog progressDialog
    ) {
        this.activity = activity;
        this.scanEngine = scanEngine;
	this.packageManager = packageManager;
	this.activityManager = activityManager;
	this.progressDialog = progressDialog;
    }
    @Override
    public final void run() {
        scanEngine.runScan(
            packageManager, activityManager, progressDialog,
            activity
        );
        // Posted only after runScan returns; if runScan throws, the notification is left in place.
        activity.runOnUiThread(
            new CancelNotificationRunnable(this)
        );
    }
    final ScannerActivity activity;
    private final ScanEngine scanEngine;
    private final PackageManager packageManager;
    private final ActivityManager activityManager;
    private final android.app.ProgressDialog progressDialog;
}
