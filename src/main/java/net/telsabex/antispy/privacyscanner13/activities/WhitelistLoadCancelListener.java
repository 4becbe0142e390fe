/*
 * Cancel handler for the progress dialog shown while the whitelist screen loads its entries.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.DialogInterface;

final class WhitelistLoadCancelListener implements DialogInterface.OnCancelListener {
  final WhitelistResultActivity activity;

  WhitelistLoadCancelListener(WhitelistResultActivity activity) {
    this.activity = activity;
  }

  /**
   * Does nothing on cancel, so loading continues.
   */
  public final void onCancel(DialogInterface dialog) {
  }
}
