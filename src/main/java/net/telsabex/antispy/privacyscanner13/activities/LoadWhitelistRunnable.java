/*
 * Fetches the whitelist through the activity's scanController and posts one of two UI-thread
 * follow-ups, passing the progress dialog to each.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.ProgressDialog;

import java.util.List;

final class LoadWhitelistRunnable implements Runnable {
  final WhitelistResultActivity activity;
  private final ProgressDialog progressDialog;

  LoadWhitelistRunnable(WhitelistResultActivity activity, ProgressDialog progressDialog) {
    this.activity = activity;
    this.progressDialog = progressDialog;
  }

  public final void run() {
    // getWhitelist must not return null. An empty list shows the empty alert instead of the list.
    List results = this.activity.scanController.getWhitelist();
    // size() is never negative, so <= 0 is the empty case. A list of one or more entries goes to
    // SetAdapterRunnable.
    if (results.size() <= 0) {
      activity.runOnUiThread(new EmptyWhitelistAlert(this, progressDialog));
    } else {
      activity.runOnUiThread(new SetAdapterRunnable(this, results, progressDialog));
    }
  }
}
