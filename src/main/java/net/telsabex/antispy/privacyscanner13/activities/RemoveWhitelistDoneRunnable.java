/*
 * On the UI thread, closes the removal progress dialog and shows a long toast with the worker's
 * message id.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.ProgressDialog;
import android.widget.Toast;

final class RemoveWhitelistDoneRunnable implements Runnable {
  final RemoveWhitelistRunnable parent;
  private final ProgressDialog progressDialog;

  RemoveWhitelistDoneRunnable(RemoveWhitelistRunnable parent, ProgressDialog progressDialog) {
    this.parent = parent;
    this.progressDialog = progressDialog;
  }

  public final void run() {
    // Exceptions are swallowed so a window or context that is already gone does not crash the app;
    // if dismiss throws, the toast is skipped too.
    try {
      this.progressDialog.dismiss();
      Toast.makeText(parent.parent.parent.activity.activity.getBaseContext(),
          parent.messageId, Toast.LENGTH_LONG).show();
    } catch (Exception ex) {
    }
  }
}
