/*
 * Checks whether a fixed companion package is installed, then either starts it or shows a
 * missing-package dialog. Both branches are handed to the activity with runOnUiThread, so this run
 * method itself may execute on any thread.
 */
package net.telsabex.antispy.privacyscanner13.activities;

final class CheckInstalledRunnable implements Runnable {
  final BlockCameraClickListener parent;

  CheckInstalledRunnable(BlockCameraClickListener parent) {
    this.parent = parent;
  }

  public final void run() {
    boolean isCamBlockerInstalled = net.telsabex.antispy.privacyscanner13.scanutil.PackageUtils
        .isInstalled("net.telsabex.antispy.camblocker", this.parent.activity.getPackageManager());
    if (isCamBlockerInstalled) {
      this.parent.activity.runOnUiThread(new StartCamBlockerRunnable(this));
    } else {
      this.parent.activity.runOnUiThread(new CamBlockerMissingDialog(this));
    }
  }
}
