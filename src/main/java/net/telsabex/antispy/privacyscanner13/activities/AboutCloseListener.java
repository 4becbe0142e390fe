package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;

/**
 * On Click Listener.
 * 
 */
final class AboutCloseListener implements View.OnClickListener {

    /** Activity. */
    final AboutActivity activity;

    /**
     * Creates a listener that closes the about screen.
     * 
     * @param activity AboutActivity
     */
    AboutCloseListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only closes the about screen; the screen that started it comes back.
        activity.finish();
    }

}
