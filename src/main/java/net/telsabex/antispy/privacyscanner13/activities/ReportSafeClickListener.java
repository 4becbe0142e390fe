/*
 * Asks for confirmation before reporting the current app as safe. Continue and cancel share one
 * listener, which composes the report email only on continue.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import net.telsabex.antispy.privacyscanner13.R;

final class ReportSafeClickListener implements View.OnClickListener {
  final WhitelistDetailsActivity activity;

  ReportSafeClickListener(WhitelistDetailsActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    DialogInterface.OnClickListener confirmRemoveWhitelist = new ReportSafeDialogListener(this);
    // The dialog uses the details activity's own context, so it is shown over that screen.
    new AlertDialog.Builder(activity.activity)
        .setMessage(R.string.applicationdetails_reportassafe_confirm_question)
        .setPositiveButton(R.string.global_continue, confirmRemoveWhitelist)
        .setNegativeButton(R.string.global_cancel, confirmRemoveWhitelist).show();
  }
}
