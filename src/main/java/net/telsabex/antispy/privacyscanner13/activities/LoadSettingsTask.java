/*
 * Background half of opening the scanner settings screen: it loads the stored ScanSettings through
 * the activity and hands them, together with the progress dialog, to LoadSettingsRunnable.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.ProgressDialog;

import net.telsabex.antispy.privacyscanner13.core.ScanSettings;

/**
 * Runs off the UI thread; the boxes are set on the UI thread by LoadSettingsRunnable.
 */
final class LoadSettingsTask implements Runnable {
    final SettingsScannerActivity activity;
    private final ProgressDialog progressDialog;

    LoadSettingsTask(SettingsScannerActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    public final void run() {
        // There is no null check here, so loadSettings must return an object, because
        // LoadSettingsRunnable calls every getter on it.
        ScanSettings settings = SettingsScannerActivity.loadSettings(activity);
        activity.runOnUiThread(new LoadSettingsRunnable(this, settings, progressDialog));
    }
}
