/*
 * Start-up work for the start screen, run on a worker thread with a progress dialog that it
 * advances and then dismisses. It compares the stored version name with the installed package's
 * version name part by part, and on a new version or first run it stores the new name and writes
 * default scan settings if none exist. Both branches then post the dialog dismissal and the
 * language handling to the UI thread in that order. After that it schedules the alarm once per
 * process, posts the last-scan label, marks start-up done and starts background loading.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import net.telsabex.antispy.privacyscanner13.core.LanguageSetting;
import net.telsabex.antispy.privacyscanner13.core.ScanSettings;
import net.telsabex.antispy.privacyscanner13.core.VersionInfo;
import net.telsabex.antispy.privacyscanner13.rec.BootCompletedBroadcastReceiver;

/**
 * Runs off the UI thread; every view change is posted back with runOnUiThread.
 */
final class StartupRunnable implements Runnable {
  /**
   * Package-visible so the posted helper runnables can reach the start screen through this field.
   */
  final StartActivity activity;
  /**
   * Created and shown by the caller; this runnable only advances its progress and has it
   * dismissed.
   */
  private final ProgressDialog progressDialog;

  StartupRunnable(StartActivity activity, ProgressDialog progressDialog) {
    this.activity = activity;
    this.progressDialog = progressDialog;
  }

  public final void run() {
    // Read first and handed unchanged to ApplyLanguageRunnable at the end of both branches.
    LanguageSetting scanResult = activity.getScanResult();
    boolean isCamBlockerInstalled = net.telsabex.antispy.privacyscanner13.scanutil.PackageUtils.isInstalled(
        "net.telsabex.antispy.camblocker", activity.getPackageManager());
    if (isCamBlockerInstalled) {
      activity.runOnUiThread(new ShowCamBlockerButtonRunnable(this));
    }
    // Stays true when the stored or current version name is null or the package lookup fails, so
    // the first-run path is taken.
    boolean newVersion = true;
    // Stays "0.0" when the package lookup fails, and that value is then the one written as the
    // stored version.
    String currentVersionString = "0.0";
    final String lastVersionString;
    VersionInfo vlast = this.activity.scanController.getVersionInfo();
    // No stored row yet; an empty VersionInfo stands in so the comparison can run.
    if (vlast == null) {
      vlast = new VersionInfo();
    }
    lastVersionString = vlast.getVersionName();
    try {
      final PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
      final int appVersion = pInfo.versionCode;
      currentVersionString = pInfo.versionName;
      if (currentVersionString != null && vlast.getVersionName() != null) {
        boolean more = true;
        // Parts are compared as numbers, so "1.10" beats "1.9". Each part must parse as an int, or
        // parseInt throws.
        final String lastVersionArray[] = lastVersionString.split("\\.");
        final String currentVersionArray[] = currentVersionString.split("\\.");
        for (int i = 0; i < currentVersionArray.length; i++) {
          // Example: current "1.2.1" against stored "1.2" counts as newer.
          if (i >= lastVersionArray.length) {
            // the current version has more parts than the stored one
            more = true;
            break;
          }
          final int now = Integer.parseInt(currentVersionArray[i]);
          final int last = Integer.parseInt(lastVersionArray[i]);
          if (now > last) {
            more = true;
            break;
          } else {
            // A lower part means older; equal parts move on to the next one.
            if (now != last) {
              more = false;
              break;
            }
          }
          // If every shared part is equal, the result is not newer: "1.2" against "1.2" or
          // "1.2.1".
          more = false;
        }
        // Example: stored "1.2", current "1.3": part 0 is equal, which sets more to false; part 1
        // gives 3 > 2, so more becomes true and the loop stops.
        newVersion = more;
      }
    } catch (PackageManager.NameNotFoundException e) {
      newVersion = true;
    }
    if (newVersion) {
      try {
        // Inserts when no version row exists yet, otherwise overwrites it.
        if (activity.scanController.getVersionInfo() == null) {
          // On a first run the stored version row is still null here, so the insert path is taken.
          activity.scanController.insertUpdateVersion(currentVersionString);
        } else {
          this.activity.scanController.updateVersion(currentVersionString);
        }
      } catch (Exception ex) {
      }
      progressDialog.setProgress(1);
      progressDialog.setProgress(2);
      try {
        // Null means no settings row has been stored yet.
        ScanSettings settings = activity.scanController.loadScanSettings(activity.activity.getBaseContext());
        // Defaults are written only when no settings are stored, so user choices are kept.
        if (settings == null) {
          settings = new ScanSettings();
          settings.setUseHeuristics(true);
          settings.setIncludeSpyApps(true);
          settings.setIncludeAnalytics(true);
          settings.setIncludePermissions(true);
          settings.setIncludeUnsecurePhoneSettings(true);
          settings.setBackgroundScanning(true);
          settings.setIncludeCameraScan(true);
          settings.setExcludeFamousApps(true);
          settings.setIncludeMalwareScan(false);
          settings.setIncludeAntitheft(true);
          settings.setExcludeSystemApps(false);
          // Permission level, memory level and apps movement are never set above, so whatever
          // ScanSettings holds by default is saved for them.
          activity.scanController.saveScanSettings(activity.activity.getBaseContext(), settings.isUseHeuristics(),
              settings.isIncludeSpyApps(), settings.isIncludeAnalytics(), settings.isIncludePermissions(),
              settings.isIncludeUnsecurePhoneSettings(), settings.isBackgroundScanning(), settings.getPermissionLevel(),
              settings.isIncludeCameraScan(), settings.isExcludeFamousApps(), settings.isIncludeAntitheft(),
              settings.isIncludeMalwareScan(), settings.getMemoryLevel(), settings.isExcludeSystemApps(),
              settings.isIncludeAppsMovement());
        }
      } catch (Exception ex) {
      }

      progressDialog.setProgress(100);
      try {
        // Holds the full bar for 800 ms before dismissing.
        Thread.sleep(800L);
      } catch (Exception e) {
      }
      // Posts run in order on the UI thread, so the dialog closes before the result is handled.
      activity.runOnUiThread(new DismissProgressRunnable(this, progressDialog));
      activity.runOnUiThread(new ApplyLanguageRunnable(this, scanResult));
    } else {
      activity.runOnUiThread(new DismissProgressRunnable(this, progressDialog));
      activity.runOnUiThread(new ApplyLanguageRunnable(this, scanResult));
    }
    // The flag is set before the thread starts, so later runs in this process skip scheduling.
    if (!BootCompletedBroadcastReceiver.alarmScheduled) {
      BootCompletedBroadcastReceiver.alarmScheduled = true;
      // Scheduling runs on its own thread so this start-up thread is not held up by it.
      new Thread(new AlarmStartRunnable(this)).start();
    }
    String latestScan = this.activity.scanController.getLastScan();
    // With no scan yet, the label shows its prefix and a trailing space.
    if (null == latestScan) {
      latestScan = "";
    }
    activity.runOnUiThread(new LastScanTextRunnable(this, latestScan));
    // Marked done before loadInBackground is called, so that work starts only after everything
    // above has been posted.
    StartActivity.markStartupDone(activity);
    this.activity.loadInBackground();
  }
}
