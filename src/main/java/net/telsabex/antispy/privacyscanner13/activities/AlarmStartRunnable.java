package net.telsabex.antispy.privacyscanner13.activities;

import net.telsabex.antispy.privacyscanner13.rec.AlarmManagerBroadcastReceiver;

final class AlarmStartRunnable implements Runnable {
  final ScanRunnable activity;

  AlarmStartRunnable(ScanRunnable activity) {
    this.activity = activity;
  }

  /**
   * Runs on its own thread, started at most once per process by ScanRunnable's flag.
   */
  public final void run() {
    new AlarmManagerBroadcastReceiver();
    AlarmManagerBroadcastReceiver.scheduleAlarm(activity.activity.activity);
  }
}
