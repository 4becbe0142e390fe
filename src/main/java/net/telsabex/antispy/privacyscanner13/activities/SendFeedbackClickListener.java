/*
 * Click handler on the about screen that forwards any tap to the static AboutActivity.sendFeedback
 * with the activity it was built with.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;

final class SendFeedbackClickListener implements View.OnClickListener {
    final AboutActivity activity;

    SendFeedbackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    /**
     * The feedback button: opens a mail to support.
     */
    public final void onClick(View v) {
        AboutActivity.sendFeedback(activity);
    }
}
