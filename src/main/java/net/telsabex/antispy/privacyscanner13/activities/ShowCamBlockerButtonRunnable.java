/*
 * UI-thread step posted by StartupRunnable only when the blocker package is installed; it reaches
 * the start screen's button through that runnable's activity field.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;

final class ShowCamBlockerButtonRunnable implements Runnable {
  final StartupRunnable scan;

  ShowCamBlockerButtonRunnable(StartupRunnable scan) {
    this.scan = scan;
  }

  /**
   * Posted to the UI thread because it changes view visibility.
   */
  public final void run() {
    scan.activity.camBlockerButton.setVisibility(View.VISIBLE);
  }
}
