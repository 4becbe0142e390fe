/*
 * Drives StartActivity under Robolectric through start-up, the licence check and its buttons, then
 * checks what it leaves in SettingsManager, AppState, the shadow AlarmManager and the started
 * intents. Every screen is opened through start(), which waits for the licence retry dialog, so
 * assertions run only after the screen's start-up thread has ended. The boot receiver's
 * alarmScheduled flag and the AppState language are static, so setUp resets them before each test.
 * The language is reset again afterwards. retryDialog and label read the visible UI. alarm
 * rebuilds the scheduled PendingIntent so the test can cancel it.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.Waits;
import net.telsabex.antispy.privacyscanner13.core.LicenseInfo;
import net.telsabex.antispy.privacyscanner13.core.SettingsManager;
import net.telsabex.antispy.privacyscanner13.rec.AlarmManagerBroadcastReceiver;
import net.telsabex.antispy.privacyscanner13.rec.BootCompletedBroadcastReceiver;
import net.telsabex.antispy.privacyscanner13.state.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The start screen's jobs: start-up, licence check and buttons (issue 3). */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * Robolectric's application, used as the context for the settings store and for rebuilding the
     * alarm's PendingIntent.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built fresh for each test and used both to seed the settings the screen reads and to inspect
     * what it wrote.
     */
    private SettingsManager store;

    @Before
    public void setUp() {
        // Process-wide statics of the app outlive a test in this JVM.
        BootCompletedBroadcastReceiver.alarmScheduled = false;
        // The first test expects a restart whenever the stored language differs from the current
        // one, so the current language must start from a known value.
        AppState.setLanguage("EN");
        store = new SettingsManager(app);
    }

    @After
    public void tearDown() {
        // The first test leaves the current language at DE, so it is put back for whatever runs
        // next in this JVM.
        AppState.setLanguage("EN");
    }

    /** Starts the screen and waits for its start-up thread, which ends with the licence check. */
    private ActivityController<StartActivity> start(Intent intent) {
        // setup() runs create, start and resume on the main looper, but the start-up work keeps
        // running afterwards, so the caller must not assert yet.
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class, intent).setup();
        // These tests never get a licensed answer, so the retry dialog always appears and marks
        // the end of the start-up thread.
        Waits.until("licence answer", () -> retryDialog(c.get()) != null);
        return c;
    }

    /**
     * ShadowDialog remembers dialogs from every activity started in the test. The latest dialog
     * therefore counts only if it is showing, was built on this activity and is not a
     * ProgressDialog, which can be the latest one while start-up runs. Otherwise the method
     * returns null, and the waits poll on that.
     */
    private static AlertDialog retryDialog(StartActivity a) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog's context wraps the activity in a ContextWrapper, so the base context is
        // compared by identity with the activity.
        return d != null && d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == a
                && !(d instanceof ProgressDialog)
                ? (AlertDialog) d : null;
    }

    /**
     * The label is the main_lastscan_text string, a space and the stored last scan. With nothing
     * stored it is just the prefix and the trailing space.
     */
    private static String label(StartActivity a) {
        return ((TextView) a.findViewById(R.id.main_lastscan_text)).getText().toString();
    }

    /**
     * Request code 0 and an intent for the same receiver make this equal to the scheduled
     * PendingIntent, so AlarmManager.cancel removes that alarm.
     */
    private PendingIntent alarm() {
        return PendingIntent.getBroadcast(app, 0, new Intent(app, AlarmManagerBroadcastReceiver.class), 0);
    }

    @Test
    public void startUpStoresFirstRunDataAppliesLanguageSchedulesAlarmOnceAndShowsLastScan() {
        StartActivity first = start(null).get();
        // A first run stores the app's version 1.0 and a default set of scan settings.
        assertEquals("1.0", store.getVersionInfo().getVersionName());
        assertNotNull(store.loadScanSettings(app));
        assertEquals(first.getString(R.string.main_lastscan_text) + " ", label(first));
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm is scheduled from the start-up thread, not during setup(), so the count is
        // polled.
        Waits.until("alarm", () -> shadowOf(am).getScheduledAlarms().size() == 1);
        // Cancelled so the final check can show that the later launches schedule nothing, since
        // alarmScheduled stays true in this process.
        am.cancel(alarm());

        // Later start: a stored language other than the current one restarts the screen once.
        store.insertLanguage("DE");
        // This stored value should appear on the relaunched screen.
        store.insertLastScan("2024-05-01");
        // Built without an intent. The stored DE differs from the current EN, so this instance
        // switches the language, starts a new one and finishes.
        StartActivity second = Robolectric.buildActivity(StartActivity.class).setup().get();
        Waits.until("restart", second::isFinishing);
        Intent restart = shadowOf(second).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        // The stored language becomes the current language before the restart.
        assertEquals("DE", AppState.getLanguage());
        // Launched with the restart intent. The languages now match, so this instance must stay,
        // which shows the restart happens only once.
        ActivityController<StartActivity> c = start(restart);
        StartActivity third = c.get();
        assertFalse(third.isFinishing());
        String prefix = third.getString(R.string.main_lastscan_text) + " ";
        assertEquals(prefix + "2024-05-01", label(third));

        // Coming back to the screen reloads the label.
        store.insertLastScan("2024-06-01");
        // Pausing and resuming triggers the reload. The label changes asynchronously, hence the
        // wait.
        c.pause().resume();
        Waits.until("label refresh", () -> label(third).equals(prefix + "2024-06-01"));
        // Neither the restarting launch nor the restarted one scheduled another alarm.
        assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
    }

    @Test
    public void versionComparisonSavesFirstRunSettingsOnlyForANewerVersion() {
        // The stored version 1.1 is newer than the app's 1.0. The stored version is kept and no
        // first-run settings are saved.
        store.insertUpdateVersion("1.1");
        start(null);
        assertEquals("1.1", store.getVersionInfo().getVersionName());
        assertNull(store.loadScanSettings(app));
        // An equal stored version also skips the save.
        store.updateVersion("1.0");
        start(null);
        assertNull(store.loadScanSettings(app));
        // Only an older stored version, 0.9 here, is overwritten with 1.0 and gets first-run
        // settings.
        store.updateVersion("0.9");
        start(null);
        assertEquals("1.0", store.getVersionInfo().getVersionName());
        assertNotNull(store.loadScanSettings(app));
    }

    @Test
    public void licenceIsRefusedAndTheRetryDialogRetriesCancelsOrOpensTheStore() {
        StartActivity a = start(null).get();
        // A licensed answer (which nothing gives) would store LICENSE valid with today's date.
        new LicenseCallback(a, (byte) 0).a();
        // The stored licence row is read back as LicenseInfo.
        LicenseInfo info = store.getScanResult();
        assertTrue(info.isValid());
        // Today's date, formatted the same way the callback is expected to store it.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), info.getLastCheck());

        AlertDialog first = retryDialog(a);
        // The positive button repeats the check. The answer is refused again and shows a new
        // dialog object, so the wait compares identity with first.
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Waits.until("refused again", () -> retryDialog(a) != null && retryDialog(a) != first);
        // The negative button closes the screen and starts nothing.
        retryDialog(a).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Waits.until("closed", a::isFinishing);
        assertNull(shadowOf(a).getNextStartedActivity());

        StartActivity b = start(null).get();
        // The neutral button opens the store page for this app's own package and closes the
        // screen.
        retryDialog(b).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Waits.until("closed", b::isFinishing);
        assertEquals("market://details?id=net.telsabex.antispy.privacyscanner13",
                shadowOf(b).getNextStartedActivity().getDataString());
    }

    @Test
    public void buttonsOpenTheirScreensAndCamBlockerOnlyWhenInstalled() {
        StartActivity a = start(null).get();
        // Without the camblocker package the button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.main_open_camblocker).getVisibility());
        // Parallel arrays: clicking ids[i] must start screens[i].
        int[] ids = {R.id.main_start_scan_button, R.id.main_settings_button, R.id.main_help_button,
                R.id.main_about_button};
        Class<?>[] screens = {ScannerActivity.class, SettingsActivity.class, HelpFAQActivity.class,
                AboutActivity.class};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each iteration sees only
            // the intent its own click started.
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // Exit only finishes the screen.
        a.findViewById(R.id.main_exit_button).performClick();
        assertTrue(a.isFinishing());

        String pkg = "net.telsabex.antispy.camblocker";
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // The screen checks which packages are present at start-up, so the package is installed
        // before a new instance is built.
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        // A MAIN/LAUNCHER activity in the package makes the app launchable, so the click can start
        // it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), ri);
        // A new instance is needed because visibility is decided at start-up.
        StartActivity b = start(null).get();
        View camBlocker = b.findViewById(R.id.main_open_camblocker);
        assertEquals(View.VISIBLE, camBlocker.getVisibility());
        camBlocker.performClick();
        assertEquals(pkg, shadowOf(b).getNextStartedActivity().getComponent().getPackageName());
    }
}
