/*
 * Shows a yes/no dialog on the details activity's context asking to add the current app to the
 * whitelist.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.AlertDialog;
import android.view.View;

import net.telsabex.antispy.privacyscanner13.R;

final class WhitelistAddClickListener implements View.OnClickListener {
    WhitelistAddClickListener(ApplicationDetailsActivity activity) {
    	this.activity = activity;
    }
    public final void onClick(View v) {
        // One WhitelistAddConfirmListener serves both buttons and acts only on yes.
        WhitelistAddConfirmListener whl =
        	new WhitelistAddConfirmListener(this);
        new AlertDialog.Builder(activity.context).setMessage(
        	R.string.applicationdetails_whitelist_add_confirm_question)
        	.setPositiveButton(R.string.global_yes, whl)
        	.setNegativeButton(R.string.global_no, whl).show();
    }
    final ApplicationDetailsActivity activity;
}
