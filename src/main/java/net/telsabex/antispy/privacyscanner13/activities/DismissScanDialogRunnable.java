package net.telsabex.antispy.privacyscanner13.activities;

import android.app.ProgressDialog;

final class DismissScanDialogRunnable implements Runnable {
  final ScanRunnable activity;
  private final ProgressDialog progressDialog;

  DismissScanDialogRunnable(ScanRunnable activity, ProgressDialog progressDialog) {
    this.activity = activity;
    this.progressDialog = progressDialog;
  }

  /**
   * Errors from dismiss are ignored, so a dialog whose window is gone can't crash the UI thread.
   */
  public final void run() {
    try {
      progressDialog.dismiss();
    } catch (Exception ex) {
    }
  }
}
