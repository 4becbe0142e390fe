/*
 * Handles the removal confirmation. Negative or neutral does nothing, while positive shows a
 * cancelable, indeterminate progress dialog and starts a new thread that removes the app and later
 * dismisses that dialog.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import net.telsabex.antispy.privacyscanner13.R;

final class RemoveWhitelistDialogListener implements DialogInterface.OnClickListener {
  final RemoveWhitelistClickListener parent;

  RemoveWhitelistDialogListener(RemoveWhitelistClickListener parent) {
    this.parent = parent;
  }

  public final void onClick(DialogInterface dialog, int which) {
    switch (which) {
    case DialogInterface.BUTTON_NEUTRAL:
    case DialogInterface.BUTTON_NEGATIVE:
      break; // Nothing

    case DialogInterface.BUTTON_POSITIVE:
      ProgressDialog progressDialog = ProgressDialog.show(this.parent.activity.activity, "",
          this.parent.activity.getString(R.string.waitscreen_title), true, true,
          new RemoveWhitelistCancelListener(this));
      // A separate thread keeps the removal off the UI thread, and the dialog is passed along so
      // the worker can close it when done.
      new Thread(new RemoveWhitelistRunnable(this, progressDialog)).start();
      break;
    }
  }
}
