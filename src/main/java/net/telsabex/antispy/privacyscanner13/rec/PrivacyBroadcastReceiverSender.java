/*
 * Stores the camera check outcome reported by broadcast: each of two callback actions writes
 * "blocked" or "unblocked" under the "cameracheck" preference key, and any other action leaves the
 * stored value unchanged.
 */
package net.telsabex.antispy.privacyscanner13.rec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.telsabex.antispy.privacyscanner13.scanutil.PrefsHelper;

public class PrivacyBroadcastReceiverSender extends BroadcastReceiver {
	
	@Override
	public void onReceive ( Context context, Intent intent)
	{		
		if (intent.getAction().equals("privacyscanner.plugin.camcheck.broadcast.sendreceive.checkcamera.callback.blocked"))
		{
			PrefsHelper.putStringSync("cameracheck", "blocked", context);
		}
		else if (intent.getAction().equals("privacyscanner.plugin.camcheck.broadcast.sendreceive.checkcamera.callback.unblocked"))
		{
			PrefsHelper.putStringSync("cameracheck", "unblocked", context);
		}
	}

}
