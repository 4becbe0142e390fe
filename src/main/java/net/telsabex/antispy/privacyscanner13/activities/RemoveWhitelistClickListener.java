/*
 * Asks the user to confirm removing the current app from the whitelist. The yes and no buttons
 * share one dialog listener, which either performs the removal or ignores it.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import net.telsabex.antispy.privacyscanner13.R;

final class RemoveWhitelistClickListener implements View.OnClickListener {
  final WhitelistDetailsActivity activity;

  RemoveWhitelistClickListener(WhitelistDetailsActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    // Built fresh on each click and holding this listener, so the removal step can reach the
    // details activity.
    DialogInterface.OnClickListener confirmRemoveWhitelist = new RemoveWhitelistDialogListener(this);
    new AlertDialog.Builder(activity.activity)
        .setMessage(R.string.settings_whitelistdetails_confirm_remove_from_whitelist)
        .setPositiveButton(R.string.global_yes, confirmRemoveWhitelist)
        .setNegativeButton(R.string.global_no, confirmRemoveWhitelist).show();
  }
}
