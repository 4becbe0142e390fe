/*
 * Acts on the license retry dialog's buttons. The neutral button (-3) opens the app's store
 * listing and then falls through to finish the activity, the negative button (-2) just finishes
 * it, and the positive button (-1) loads again in the background.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class LicenseRetryClickListener implements DialogInterface.OnClickListener {
  final LicenseRetryDialogRunnable parent;

  LicenseRetryClickListener(LicenseRetryDialogRunnable parent) {
    this.parent = parent;
  }

  public final void onClick(DialogInterface dialog, int which) {
    switch (which) {
    case -3:
      final Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse("market://details?id=net.telsabex.antispy.privacyscanner13"));
      parent.callback.activity.startActivity(intent);
      //$FALL-THROUGH$
    case -2:
      parent.callback.activity.finish();
      break;
    case -1:
      parent.callback.activity.loadInBackground();
      break;
    }
  }
}
