/*
 * On boot completion, schedules the repeating scan alarm at most once per process; the static flag
 * stops later deliveries from setting it again.
 */
package net.telsabex.antispy.privacyscanner13.rec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompletedBroadcastReceiver extends BroadcastReceiver
{
	public static boolean alarmScheduled = false;
    
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (!alarmScheduled)
		{
			alarmScheduled = true;
			AlarmManagerBroadcastReceiver.scheduleAlarm(context);
		}
	}
}
