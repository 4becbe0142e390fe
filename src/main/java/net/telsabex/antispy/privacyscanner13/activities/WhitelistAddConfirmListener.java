/*
 * Yes-button handler for the whitelist confirmation. It shows a cancelable, indeterminate progress
 * dialog and starts WhitelistAddTask on a new thread, passing it that dialog.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import net.telsabex.antispy.privacyscanner13.R;

final class WhitelistAddConfirmListener
	implements DialogInterface.OnClickListener {
    WhitelistAddConfirmListener(WhitelistAddClickListener parent) {
    	this.parent = parent;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Arguments are the context, an empty title, the wait message, indeterminate,
                // cancelable, and a WhitelistAddCancelListener for when the user cancels.
                ProgressDialog pd = ProgressDialog.show(
                    parent.activity.context, "",
                    parent.activity.getString(R.string.waitscreen_title), true,
                    true, new WhitelistAddCancelListener(this)
                );
                // The database work runs off the UI thread; WhitelistAddTask later posts
                // WhitelistAddDoneRunnable back to the UI thread with the dialog.
                Thread t = new Thread(new WhitelistAddTask(this, pd));
                t.start();
                break;
        }
    }
    final WhitelistAddClickListener parent;
}
