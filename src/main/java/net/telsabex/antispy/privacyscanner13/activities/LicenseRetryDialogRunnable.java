/*
 * Builds and shows the license retry dialog on the activity, after hiding the title-bar progress
 * spinner.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;

import net.telsabex.antispy.privacyscanner13.R;

final class LicenseRetryDialogRunnable implements Runnable {
  final LicenseCallback callback;

  LicenseRetryDialogRunnable(LicenseCallback callback) {
    this.callback = callback;
  }

  public final void run() {
    this.callback.activity.setProgressBarIndeterminateVisibility(false);
    // One listener serves all three buttons and branches on the button constant it receives.
    DialogInterface.OnClickListener onClick = new LicenseRetryClickListener(this);
    AlertDialog.Builder builder = new AlertDialog.Builder(this.callback.activity.activity);
    // Not cancelable, so back or outside taps cannot dismiss it, and the user must pick retry,
    // cancel or buy.
    builder.setCancelable(false);
    builder.setMessage(this.callback.activity.getString(R.string.licensing_retry))
        .setPositiveButton(R.string.global_retry, onClick)
        .setNegativeButton(R.string.global_cancel, onClick)
        .setNeutralButton(R.string.licensing_button_not_verified_buy, onClick).show();
  }
}
