/*
 * Click handler for the application details screen that passes itself, and with it the details
 * activity, to a CheckInstalledRunnable, and each press starts a separate thread.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;

final class BlockCameraClickListener implements View.OnClickListener {
    final ApplicationDetailsActivity activity;

    BlockCameraClickListener(ApplicationDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * The block-camera button: the package check runs on a new thread.
     */
    public final void onClick(View v) {
        new Thread(new CheckInstalledRunnable(this)).start();
    }
}
