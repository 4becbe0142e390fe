/*
 * Click handler for the close button of the application details screen that ends the activity it
 * was constructed with.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;

final class CloseDetailsClickListener implements View.OnClickListener {
    CloseDetailsClickListener(ApplicationDetailsActivity activity) {
    	this.activity = activity;
    }
    /**
     * This only finishes the activity; the shared current app is left as it was.
     */
    public final void onClick(View v) {
    	activity.finish();
    }
    /**
     * Set once in the constructor and used only by onClick.
     */
    final ApplicationDetailsActivity activity;
}
