/*
 * Exercises the scheduled scan under Robolectric, end to end. The boot broadcast schedules a
 * repeating alarm, and firing its PendingIntent makes the receiver start ScannerService. The
 * service's scan thread fills ScanResults, sets ScannerActivity.resultsCached and posts
 * notification 100, whose intent reopens the scanner. runAlarm performs that chain step by step
 * and waits for the service's new worker thread to die, so assertions see a finished scan.
 * freshProcess runs before and after every test, resetting the static flags that would otherwise
 * carry over in the shared JVM.
 */
package net.telsabex.antispy.privacyscanner13.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.Button;

import java.util.HashSet;
import java.util.Set;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.Waits;
import net.telsabex.antispy.privacyscanner13.activities.ScannerActivity;
import net.telsabex.antispy.privacyscanner13.core.ScanResult;
import net.telsabex.antispy.privacyscanner13.core.SettingsManager;
import net.telsabex.antispy.privacyscanner13.rec.AlarmManagerBroadcastReceiver;
import net.telsabex.antispy.privacyscanner13.rec.BootCompletedBroadcastReceiver;
import net.telsabex.antispy.privacyscanner13.scanutil.PrefsHelper;
import net.telsabex.antispy.privacyscanner13.state.ScanResults;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The scheduled scan as the host runs it: boot broadcast, alarm, service, notification, screen. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundScanTest {
    /**
     * The camera-check request action. The plugin's answers append ".callback.blocked" or
     * ".callback.unblocked" to it.
     */
    private static final String CAMCHECK = "privacyscanner.plugin.camcheck.broadcast.sendreceive.checkcamera";
    private Application app;
    private AlarmManager alarms;
    private NotificationManager notifications;

    @Before
    @After
    public void freshProcess() {
        // Looked up again each time because each test gets a new application.
        app = RuntimeEnvironment.getApplication();
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Static state of a fresh process: tests share the JVM.
        BootCompletedBroadcastReceiver.alarmScheduled = false;
        ScannerActivity.resultsCached = false;
    }

    @Test
    public void bootCompletedSchedulesDailyAlarmOncePerProcess() {
        // Taken before the broadcast, so the trigger time cannot fall below now plus the delay.
        long now = System.currentTimeMillis();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // 86400000 ms is 24 hours. The trigger must come between 7200000 and 7260000 ms after now,
        // that is two hours plus less than one minute.
        assertEquals(86400000L, alarm.getIntervalMs());
        assertTrue(alarm.getTriggerAtMs() >= now + 7200000L && alarm.getTriggerAtMs() < now + 7260000L);
        assertEquals(AlarmManagerBroadcastReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // After the alarm is cancelled, a second boot broadcast schedules nothing, because
        // alarmScheduled stays set in this process.
        alarms.cancel(alarm.operation);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void alarmServiceScansOnlyWithLicenceAndScheduledScanningThenNotifies() throws Exception {
        install("com.example.spyagent");
        // Runs the whole chain with no licence row stored. The assertions after the next run show
        // nothing was produced either time.
        runAlarm(); // no licence stored: refused
        SettingsManager sm = new SettingsManager(app);
        // The row LicenseCallback.a() stores when the licence server says yes.
        sm.updateEntry(Boolean.TRUE.toString(), "2024-01-01");
        // Scheduled scanning is off, the sixth flag, so the next run must leave no cache, no last
        // scan and no notification.
        saveSettings(false, false);
        runAlarm();
        assertFalse(ScannerActivity.resultsCached);
        assertNull(sm.getLastScan());
        assertEquals(0, shadowOf(notifications).size());
        // The same settings with scheduled scanning on, so the third run scans and notifies.
        sm.applyScanSettings(app, true, true, true, true, true, true, 5, false, false, true, true, 1, true, false);
        runAlarm();
        assertTrue(ScannerActivity.resultsCached);
        assertEquals("com.example.spyagent", ((ScanResult) ScanResults.getSpyAppResults().get(0)).getPackageName());
        assertNotNull(shadowOf(notifications).getNotification(100));
    }

    @Test
    public void scannerOpenedFromNotificationShowsCachedResultsAndCancelsIt() throws Exception {
        install("com.example.spyagent");
        new SettingsManager(app).updateEntry(Boolean.TRUE.toString(), "2024-01-01");
        runAlarm();
        Notification note = shadowOf(notifications).getNotification(100);
        // The package is removed before the screen opens, so a spyware count of 1 can come only
        // from the cached results, not a new scan.
        shadowOf(app.getPackageManager()).removePackage("com.example.spyagent");
        // The notification's contentIntent carries the intent that opens the scanner.
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        ScannerActivity screen = Robolectric.buildActivity(ScannerActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Button spyware = (Button) screen.findViewById(R.id.scan_result_spyware);
        assertTrue(spyware.isShown() && spyware.isEnabled());
        assertTrue(spyware.getText().toString().contains("(1)"));
        // Showing the cached results cancels notification 100 and clears the cache flag.
        assertNull(shadowOf(notifications).getNotification(100));
        assertFalse(ScannerActivity.resultsCached);
    }

    @Test
    public void camcheckCallbacksAreStoredAndScanReportsUnblockedCamera() throws Exception {
        app.sendBroadcast(new Intent(CAMCHECK + ".callback.blocked"));
        shadowOf(Looper.getMainLooper()).idle();
        // The callback suffix is stored as the "cameracheck" preference.
        assertEquals("blocked", PrefsHelper.getString("cameracheck", "", app));
        // The plugin answers the scan's request with its callback action.
        install("net.telsabex.antispy.privacyscanner.plugin.camcheck");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                context.sendBroadcast(new Intent(CAMCHECK + ".callback.unblocked"));
            }
        }, new IntentFilter(CAMCHECK));
        new SettingsManager(app).updateEntry(Boolean.TRUE.toString(), "2024-01-01");
        // Both scheduled scanning and the camera check are on.
        saveSettings(true, true);
        runAlarm();
        assertEquals("unblocked", PrefsHelper.getString("cameracheck", "", app));
        // The camera finding is expected as the last unsecure-settings entry.
        ScanResult camera = (ScanResult) ScanResults.getUnsecureSettingsResults().get(ScanResults.getUnsecureSettingsResults().size() - 1);
        assertEquals("no.package.phonesettings.nocamerablocked", camera.getPackageName());
        assertEquals(app.getString(R.string.unsecure_phonesettings_nocamerablocked), camera.getMalwareDescription());
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void saveSettings(boolean scheduled, boolean camera) {
        // scheduled is the sixth argument and camera the eighth. The other values match the
        // defaults used elsewhere in these tests.
        new SettingsManager(app).saveScanSettings(app, true, true, true, true, true, scheduled, 5, camera, false, true, true, 1, true, false);
    }

    /** Boot schedules the alarm, the alarm fires, the receiver starts the service, its scan ends. */
    private void runAlarm() throws Exception {
        // On later calls in one test, alarmScheduled stops a new alarm, but the alarm from the
        // first call is never cancelled, so peeking still finds it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Sending the alarm's PendingIntent delivers its broadcast at once, without waiting for
        // the trigger time.
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        // The service start is polled because the receiver may not record it synchronously.
        Waits.until("service start", () -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        // Threads are captured before the service is created, so any thread it starts shows up as
        // new. Only default-named "Thread-" threads are awaited, which leaves other new threads
        // alone.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        // Flags 0 and start id 1, as for a first plain start of the service.
        Robolectric.buildService(ScannerService.class, start).create().startCommand(0, 1);
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Thread-")) {
                Waits.until("scan thread", () -> !t.isAlive());
            }
        }
    }
}
