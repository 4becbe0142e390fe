/*
 * Starts the camblocker app's GetCalledActivity by explicit component name, then sends a broadcast
 * with the blockcamera action. Both calls go through the activity reached through parent.parent.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.ComponentName;
import android.content.Intent;

final class StartCamBlockerRunnable implements Runnable {
    StartCamBlockerRunnable(CheckInstalledRunnable parent) {
        this.parent = parent;
    }
    @Override
    public final void run() {
        Intent intent = new Intent();
        // If that package or activity is absent, startActivity throws ActivityNotFoundException
        // and the broadcast below is not sent.
        intent.setComponent(new ComponentName("net.telsabex.antispy.camblocker", "net.telsabex.antispy.camblocker.activities.GetCalledActivity"));
	parent.parent.activity.startActivity(intent);
	Intent intent2 = new Intent();
	intent2.setAction("privacyscanner.spycamblocker.broadcast.sendreceive.blockcamera");
	parent.parent.activity.sendBroadcast(intent2);
    }
    final CheckInstalledRunnable parent;
}
