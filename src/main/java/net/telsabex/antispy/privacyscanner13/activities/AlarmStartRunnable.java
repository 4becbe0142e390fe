package net.telsabex.antispy.privacyscanner13.activities;

import net.telsabex.antispy.privacyscanner13.rec.AlarmManagerBroadcastReceiver;

final class AlarmStartRunnable implements Runnable {
  final StartupRunnable startup;

  AlarmStartRunnable(StartupRunnable startup) {
    this.startup = startup;
  }

  /**
   * Runs on its own thread, started at most once per process by StartupRunnable's flag.
   */
  public final void run() {
    AlarmManagerBroadcastReceiver.scheduleAlarm(startup.activity.activity);
  }
}
