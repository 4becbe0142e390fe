/*
 * Clears notification id 100 through the scan activity's base context. ScanTask posts this to the
 * UI thread once its scan has returned.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.NotificationManager;
import android.content.Context;

final class CancelNotificationRunnable implements Runnable {
    CancelNotificationRunnable(ScanTask task) {
        this.task = task;
    }
    @Override
    public final void run() {
    	NotificationManager mNotificationManager =
    	    (NotificationManager)
    	    task.activity.getBaseContext().getSystemService(
                Context.NOTIFICATION_SERVICE
            );
        // Cancelling an id that is not currently showing has no effect.
        mNotificationManager.cancel(100);
    }
    final ScanTask task;
}
