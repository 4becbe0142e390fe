/*
 * Cancel listener tied to a RemoveWhitelistDialogListener whose empty body leaves all state
 * unchanged when the dialog is cancelled.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.DialogInterface;

final class RemoveWhitelistCancelListener implements DialogInterface.OnCancelListener {
  final RemoveWhitelistDialogListener parent;

  RemoveWhitelistCancelListener(RemoveWhitelistDialogListener parent) {
    this.parent = parent;
  }

  /**
   * Does nothing on cancel, so the running removal isn't stopped.
   */
  public final void onCancel(DialogInterface dialog) {
  }
}
