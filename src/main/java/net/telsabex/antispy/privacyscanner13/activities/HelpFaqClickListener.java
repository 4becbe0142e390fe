/*
 * Click handler on the start screen that opens HelpFAQActivity with an explicit Intent, leaving
 * the start screen on the stack beneath it.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.Intent;
import android.view.View;

final class HelpFaqClickListener implements View.OnClickListener {
    final StartActivity activity;

    HelpFaqClickListener(StartActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the help and FAQ screen.
     */
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, HelpFAQActivity.class));
    }
}
