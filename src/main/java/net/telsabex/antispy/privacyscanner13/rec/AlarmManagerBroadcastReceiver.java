/*
 * Schedules a daily wake-up alarm whose broadcast comes back to this receiver, which hands each
 * delivery to a background thread that starts the scanner service. The alarm is set up when the
 * boot receiver calls scheduleAlarm.
 */
package net.telsabex.antispy.privacyscanner13.rec;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmManagerBroadcastReceiver extends BroadcastReceiver
{
	// the values are in milliseconds
	final int initialDelayMillis;
	final int intervalMillis;
	
	public AlarmManagerBroadcastReceiver()
	{
		super();
		intervalMillis = 24 * 60 * 60 * 1000; // 24 hrs
		initialDelayMillis = 2 * 60 * 60 * 1000; // 2 hrs
	}
	
	public static void scheduleAlarm(Context context)
	{
		AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
		// Request code 0 and an intent naming this class make the pending broadcast target this
		// receiver.
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, 0);
		// first run after 2 hrs, then every 24 hrs
		manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 7200000L, 86400000L, pending);
	}
	

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The work runs on a new thread, so onReceive returns right after starting it.
		new Thread(new ScanStartTask(this, context)).start();
	}
}
