/*
 * Runs full scans by launching ScannerActivity under Robolectric and checks each ScanResults list
 * against the example definitions in the assets. The helpers set up the device the scan reads.
 * install adds packages to the shadow PackageManager, running fills the shadow ActivityManager,
 * and store and putSetting write scan settings and secure system settings. scan() launches the
 * activity and waits until the progress dialog shown by onCreate is dismissed, which is when
 * results can be read. rows() flattens a result list into text, so one string assertion checks
 * both the findings and their order.
 */
package net.telsabex.antispy.privacyscanner13.scanutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.Waits;
import net.telsabex.antispy.privacyscanner13.activities.ScannerActivity;
import net.telsabex.antispy.privacyscanner13.core.ScanResult;
import net.telsabex.antispy.privacyscanner13.core.SettingsManager;
import net.telsabex.antispy.privacyscanner13.state.ScanResults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Scans as ScannerActivity starts them, against the example definitions shipped in the assets. */
@RunWith(RobolectricTestRunner.class)
public class ScanEngineTest {
    /**
     * Six permissions in a fixed order. Arrays.copyOf(PERMS, n) takes the first n, so the order
     * decides which ones a test app requests.
     */
    private static final String[] PERMS = {"android.permission.READ_CALENDAR", "android.permission.READ_CONTACTS",
        "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.SEND_SMS",
        "android.permission.INTERNET"};
    /**
     * The scan, the settings store and the content resolver all use this application context.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Installs com.example.NAME labelled "App NAME", with an optional activity, APK file and permissions. */
    private void install(String name, String activity, File apk, String... perms) {
        PackageInfo p = new PackageInfo();
        // The com.example. prefix is what the example definitions match and what rows() strips.
        p.packageName = "com.example." + name;
        p.requestedPermissions = perms;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        // A fixed label, so findings by package show the app name as "App NAME".
        p.applicationInfo.nonLocalizedLabel = "App " + name;
        if (apk != null) {
            // Both source paths point at the temp APK, so the scan finds the file through either
            // field.
            p.applicationInfo.sourceDir = p.applicationInfo.publicSourceDir = apk.getPath();
        }
        if (activity != null) {
            // A single activity whose class name can differ from its package. Analytics detection
            // by activity relies on this.
            p.activities = new ActivityInfo[] {new ActivityInfo()};
            p.activities[0].name = activity;
            p.activities[0].packageName = p.packageName;
            p.activities[0].applicationInfo = p.applicationInfo;
        }
        shadowOf(ctx.getPackageManager()).installPackage(p);
    }

    /**
     * Writes a zip with one entry of ASCII content, enough for the malware rules that look at one
     * named entry.
     */
    private static File apk(String entry, String content) throws Exception {
        File f = File.createTempFile("app", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(content.getBytes("US-ASCII"));
        }
        return f;
    }

    /** Running processes; running services by process name, or by component when the name holds '/'. */
    private void running(String[] processes, String... services) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> ps = new ArrayList<>();
        for (String name : processes) {
            // Each process gets pid 1 and lists its own name as its only package.
            ps.add(new ActivityManager.RunningAppProcessInfo(name, 1, new String[] {name}));
        }
        shadowOf(am).setProcesses(ps);
        List<ActivityManager.RunningServiceInfo> ss = new ArrayList<>();
        for (String name : services) {
            ActivityManager.RunningServiceInfo s = new ActivityManager.RunningServiceInfo();
            // A name with '/' is unflattened into a component. For example,
            // "com.example.callrecorder/.RecordService" gives package com.example.callrecorder and
            // leaves process null. A plain name sets only the process.
            s.service = name.contains("/") ? ComponentName.unflattenFromString(name) : null;
            s.process = name.contains("/") ? null : name;
            ss.add(s);
        }
        shadowOf(am).setServices(ss);
    }

    /** Stores settings as the settings screen saves its boxes; the boxes not named are checked. */
    private void store(boolean spyBox, boolean phoneBox, boolean antitheftBox, int level, boolean appsMovement) {
        // The named arguments are positional: spyBox second, phoneBox fifth, level seventh,
        // antitheftBox tenth and appsMovement last among the values after the context.
        new SettingsManager(ctx).saveScanSettings(ctx, true, spyBox, true, true, phoneBox, true, level, false, true,
                antitheftBox, true, 1, true, appsMovement);
    }

    private void putSetting(String name, String value) {
        // Robolectric keeps these secure settings per test, so each test starts with none set.
        Settings.Secure.putString(ctx.getContentResolver(), name, value);
    }

    private ScannerActivity scan() {
        // ShadowDialog keeps every dialog shown in the test. The current count is therefore the
        // index of the progress dialog this scan shows. On a second scan it is 1, because the
        // first scan's dialog sits at 0.
        int dialogs = ShadowDialog.getShownDialogs().size();
        ScannerActivity activity = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        Dialog progress = ShadowDialog.getShownDialogs().get(dialogs); // shown by onCreate
        // The dialog's dismissal marks the end of the background scan.
        Waits.until("scan end", () -> !progress.isShowing());
        return activity;
    }

    /** One line per finding: type, package, app name / short name ("-" for the placeholder). */
    private static String rows(List list) {
        // An empty list gives "", which tests use to assert that no finding appeared.
        StringBuilder b = new StringBuilder();
        for (Object o : list) {
            ScanResult r = (ScanResult) o;
            b.append(r.getThreatType()).append(' ').append(r.getPackageName()).append(' ').append(r.getAppName())
                    .append(" / ").append(r.getMalwareShortName()).append('\n');
        }
        // The placeholder value becomes "-". Both prefixes are stripped, so "com.example.spyagent"
        // prints as "spyagent" and the pseudo package for USB debugging prints as "usbdebugging".
        return b.toString().replace(ScanResult.defaultValue, "-").replace("com.example.", "")
                .replace("no.package.phonesettings.", "");
    }

    @Test
    public void spyAppsByPackageProcessServiceThenHeuristicMatchesAndDeviceAdmins() {
        install("spyagent", null, null);
        install("stealthlogger", null, null);
        install("deviceadmin", null, null);
        // An active device admin is reported as a DEVICE_ADMINISTRATOR finding in the heuristic
        // list.
        shadowOf((DevicePolicyManager) ctx.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName("com.example.deviceadmin", "com.example.deviceadmin.Admin"));
        // phonemonitor is matched by exact process name, hiddentracker.pro only heuristically, and
        // callrecorder by its service component.
        running(new String[] {"com.example.phonemonitor", "com.example.hiddentracker.pro"},
                "com.example.callrecorder/.RecordService");
        scan();
        // Package matches come first and use the installed label. Process and service matches
        // follow, with the definition's name and no short name.
        assertEquals("SPYAPPS spyagent App spyagent / Example Spy Agent\n"
                + "SPYAPPS phonemonitor Example Phone Monitor / -\n"
                + "SPYAPPS callrecorder Example Call Recorder / -\n", rows(ScanResults.getSpyAppResults()));
        // Only the package finding carries the company from the definition.
        assertEquals("Example Spyware Ltd", ((ScanResult) ScanResults.getSpyAppResults().get(0)).getCompany());
        assertEquals("SPYAPPS_HEURISTIC stealthlogger App stealthlogger / Example Stealth Logger\n"
                + "SPYAPPS_HEURISTIC2 hiddentracker.pro Example Hidden Tracker / Heuristic2.Example.Tracker\n"
                + "DEVICE_ADMINISTRATOR deviceadmin App deviceadmin / DeviceAdministrator\n",
                rows(ScanResults.getHeuristicResults()));
        // the decrypted definition copies go into the files folder, which the scan empties
        assertEquals(0, ctx.getFilesDir().list().length);
        // Besides the files folder, no .ps file may remain in the app's data folder.
        for (String name : ctx.getFilesDir().getParentFile().list()) {
            assertFalse(name, name.endsWith(".ps"));
        }
    }

    @Test
    public void analyticsByPackageOrActivityAntitheftAppsAndUnsecurePhoneSettings() {
        install("analytics.demo", null, null);
        // The notes package matches no analytics package name, but its one activity lives under
        // com.example.analytics, so it is reported with the same short name as analytics.demo.
        install("notes", "com.example.analytics.TrackingActivity", null);
        install("antitheft", null, null);
        // Each flag set to "1" should produce one unsecure-settings finding, listed in the order
        // asserted below.
        putSetting(Settings.Secure.INSTALL_NON_MARKET_APPS, "1");
        putSetting(Settings.Secure.ADB_ENABLED, "1");
        putSetting(Settings.Secure.DATA_ROAMING, "1");
        putSetting(Settings.Secure.BLUETOOTH_ON, "1");
        scan();
        assertEquals("ANALYTICS analytics.demo App analytics.demo / Analytics.Example.SDK\n"
                + "ANALYTICS notes App notes / Analytics.Example.SDK\n", rows(ScanResults.getAnalyticsResults()));
        assertEquals("ANTITHEFT antitheft App antitheft / Example Phone Finder\n", rows(ScanResults.getAntiTheftResults()));
        assertEquals("UNSECURE_PHONESETTINGS unknownsources Unknown sources allowed / -\n"
                + "UNSECURE_PHONESETTINGS usbdebugging USB debugging on / -\n"
                + "UNSECURE_PHONESETTINGS dataroaming Data roaming on / -\n"
                + "UNSECURE_PHONESETTINGS bluetooth Bluetooth on / -\n", rows(ScanResults.getUnsecureSettingsResults()));
    }

    @Test
    public void malwareApksByFileHashAndByPatternRule() throws Exception {
        // The clean APK is kept in a variable so its file can be compared with the process's open
        // files afterwards.
        File clean = apk("classes.dex", "dex\nLcom/example/clean/Main;\n");
        // Three findings by different routes: dexhash and arschash match on the content of one
        // named entry, and sms matches a pattern in the dex text.
        install("dexhash", null, apk("classes.dex", "EXAMPLE-MALWARE-DEX-BY-HASH"));
        install("arschash", null, apk("resources.arsc", "EXAMPLE-MALWARE-ARSC-BY-HASH"));
        install("sms", null, apk("classes.dex", "dex\nLcom/example/malware/SmsSender;->sendPremiumSms(I)V\n"));
        install("clean", null, clean);
        scan();
        assertEquals("MALWARE dexhash App dexhash / Malware.Example.DexHash\n"
                + "MALWARE arschash App arschash / Malware.Example.ArscHash\n"
                + "MALWARE sms App sms / Malware.Example.PremiumSms\n", rows(ScanResults.getMalwareResults()));
        // each archive is closed once read: no open file of this process is still the APK
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertFalse(fd.getCanonicalFile().equals(clean.getCanonicalFile()));
        }
    }

    @Test
    public void badPermissionsNeedMoreThanTheStoredLevel() {
        // Threshold 3: an app needs more than three listed permissions to be reported.
        store(true, true, true, 3, false);
        // Four permissions is above the level of 3 and is reported. Three, in fewgperms' case,
        // equals the level and is not.
        install("permissionhog", null, null, Arrays.copyOf(PERMS, 4));
        install("fewperms", null, null, Arrays.copyOf(PERMS, 3));
        scan();
        assertEquals("BADPERMISSIONS permissionhog App permissionhog / -\n", rows(ScanResults.getBadPermissionResults()));
        // The finding lists each reported permission as a localized string, in the order
        // requested.
        assertEquals(Arrays.asList(ctx.getString(R.string.permissions_read_calendar),
                ctx.getString(R.string.permissions_read_contact), ctx.getString(R.string.permissions_camera),
                ctx.getString(R.string.permissions_record_audio)),
                ((ScanResult) ScanResults.getBadPermissionResults().get(0)).getPermissions());
    }

    @Test
    public void newlyInstalledAppsFromTheSecondScanOn() {
        // appsMovement is the last argument, switching on the newly-installed check.
        store(true, true, true, 5, true);
        scan();
        // The first scan only records what is installed, so nothing is new yet.
        assertTrue(ScanResults.getNewlyInstalledResults().isEmpty());
        install("newgame", "com.example.newgame.Main", null);
        scan();
        // newgame was added between scans, so only it is reported.
        assertEquals("NEWLY_INSTALLED_APPS newgame App newgame / -\n", rows(ScanResults.getNewlyInstalledResults()));
    }

    @Test
    public void whitelistsSkipOnlyTheEntriesTheyList() {
        for (String pkg : new String[] {"com.example.spyagent", "no.package.phonesettings.usbdebugging"}) {
            // A whitelist entry needs only a package name. The USB-debugging setting is listed
            // through its pseudo package.
            ScanResult listed = new ScanResult();
            listed.setPackageName(pkg);
            new SettingsManager(ctx).insertWhitelistEntry(listed);
        }
        install("spyagent", null, null);
        install("hiddentracker.trusted", null, null);
        // Both request all six permissions, yet the test expects no bad-permission finding for
        // either.
        install("famousmessenger", null, null, PERMS);
        install("systemdialer", null, null, PERMS);
        // USB debugging is on but whitelisted, so the unsecure-settings list must stay empty.
        putSetting(Settings.Secure.ADB_ENABLED, "1");
        // a whitelisted process and service come first: those after them are still checked
        running(new String[] {"com.example.hiddentracker.trusted", "com.example.phonemonitor"},
                "com.example.hiddentracker.trusted", "com.example.callrecorder");
        scan();
        // phonemonitor and callrecorder are still reported even though they come after whitelisted
        // entries.
        assertEquals("SPYAPPS phonemonitor Example Phone Monitor / -\n"
                + "SPYAPPS callrecorder Example Call Recorder / -\n", rows(ScanResults.getSpyAppResults()));
        assertEquals("", rows(ScanResults.getHeuristicResults()) + rows(ScanResults.getBadPermissionResults())
                + rows(ScanResults.getUnsecureSettingsResults()));
    }

    @Test
    public void uncheckedSettingsBoxesSwitchTheirKindOff() {
        // The spy, phone-settings and antitheft boxes are off at level 5. The other boxes stay as
        // the helper passes them.
        store(false, false, false, 5, false);
        install("spyagent", null, null);
        install("antitheft", null, null);
        install("analytics.demo", null, null);
        putSetting(Settings.Secure.ADB_ENABLED, "1");
        ScannerActivity activity = scan();
        assertEquals("", rows(ScanResults.getSpyAppResults()) + rows(ScanResults.getAntiTheftResults())
                + rows(ScanResults.getUnsecureSettingsResults()));
        // Analytics detection is not switched off here, so analytics.demo is still found.
        assertEquals(1, ScanResults.getAnalyticsResults().size());
        // the overview shows an empty kind with 0 and does not let it open
        Button spyButton = (Button) activity.findViewById(R.id.scan_result_spyware);
        // The overview button's text has {0} replaced by the count, 0 here.
        assertEquals(ctx.getString(R.string.scan_result_overview_button_spyware).replace("{0}", "0"),
                spyButton.getText().toString());
        // An empty kind's button is disabled.
        assertFalse(spyButton.isEnabled());
    }
}
