/*
 * Dismisses the progress dialog handed in at construction.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.ProgressDialog;

final class DismissProgressRunnable implements Runnable {
  final StartupRunnable startup;
  private final ProgressDialog progressDialog;

  DismissProgressRunnable(StartupRunnable startup, ProgressDialog progressDialog) {
    this.startup = startup;
    this.progressDialog = progressDialog;
  }

  public final void run() {
    try {
      progressDialog.dismiss();
    } catch (Exception ex) {
    }
  }
}
