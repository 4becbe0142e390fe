/*
 * Click handler for the report-as-safe button on the application details screen that asks for
 * confirmation in an AlertDialog before anything is reported.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.AlertDialog;
import android.view.View;

import net.telsabex.antispy.privacyscanner13.R;

final class DetailsReportSafeClickListener implements View.OnClickListener {
    DetailsReportSafeClickListener(ApplicationDetailsActivity activity) {
    	this.activity = activity;
    }
    public final void onClick(View v) {
        // The same listener gets both buttons; only Continue goes on to composing the report mail.
        ReportSafeConfirmListener rsm =
            new ReportSafeConfirmListener(this);
        // The dialog is built on the activity's context field rather than on the activity itself,
        // and show() is called at once.
        new AlertDialog.Builder(activity.context)
            .setMessage(R.string.applicationdetails_reportassafe_confirm_question)
            .setPositiveButton(R.string.global_continue, rsm)
            .setNegativeButton(R.string.global_cancel, rsm).show();
    }
    /**
     * The details screen, and its context field hosts the confirmation dialog.
     */
    final ApplicationDetailsActivity activity;
}
