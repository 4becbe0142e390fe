/*
 * Worker, run on its own thread, that removes the current app's package from the whitelist and
 * then posts the done runnable to the UI thread.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.ProgressDialog;

import net.telsabex.antispy.privacyscanner13.R;

final class RemoveWhitelistRunnable implements Runnable {
  final RemoveWhitelistDialogListener parent;
  private final ProgressDialog progressDialog;
  /**
   * Read by the done runnable as the toast text; the constructor sets it once to the success
   * message.
   */
  int messageId;

  RemoveWhitelistRunnable(RemoveWhitelistDialogListener parent, ProgressDialog progressDialog) {
    this.parent = parent;
    this.progressDialog = progressDialog;
    this.messageId = R.string.settings_whitelistdetails_removed_from_whitelist_success;
  }

  public final void run() {
    // Relies on the current-app holder being set, which the whitelist row click does before
    // opening this screen.
    parent.parent.activity.scanController.removeFromWhitelist(CurrentAppHolder.getCurrentApp().getPackageName());
    this.parent.parent.activity.runOnUiThread(new RemoveWhitelistDoneRunnable(this, progressDialog));
  }
}
