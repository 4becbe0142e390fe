/*
 * Click handler for the about screen that passes its press to the static AboutActivity.openHelp,
 * along with the activity it was built with.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;

final class AboutHelpClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutHelpClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    /**
     * The help button: opens the help and FAQ screen.
     */
    public final void onClick(View v) {
        AboutActivity.openHelp(activity);
    }
}
