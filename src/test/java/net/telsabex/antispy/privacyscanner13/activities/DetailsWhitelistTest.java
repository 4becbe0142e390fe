/*
 * Robolectric tests that drive the real screens end to end. Helpers install packages in the shadow
 * package manager, run a fresh scan in ScannerActivity, open a result category, follow each
 * started intent into the next activity, and press buttons or answer the latest alert dialog.
 * Results are checked through SettingsManager's stored whitelist, PrefsHelper preferences, the
 * latest toast and the intents the screens start. Worker threads are awaited with Waits.until,
 * which also runs what they post to the main looper.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.List;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.Waits;
import net.telsabex.antispy.privacyscanner13.core.ScanResult;
import net.telsabex.antispy.privacyscanner13.core.SettingsManager;
import net.telsabex.antispy.privacyscanner13.scanutil.PrefsHelper;
import net.telsabex.antispy.privacyscanner13.scanutil.StringUtils;
import net.telsabex.antispy.privacyscanner13.state.ScanResults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Details buttons (scan, result row, details) and the whitelist screens (Settings > Whitelist). */
@RunWith(RobolectricTestRunner.class)
public class DetailsWhitelistTest {
    /**
     * The tests expect the scan to list this package in the spyware category.
     */
    private static final String SPY = "com.example.spyagent";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used as the unbadged icon of installed apps and, compressed to JPEG, as the icon of stored
     * whitelist entries.
     */
    private final Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

    @Test
    public void addToWhitelistStoresOnceWithIconAndNextScanSkipsIt() {
        install(SPY, "Spy Agent");
        shadowOf(app.getPackageManager()).setUnbadgedApplicationIcon(SPY, new BitmapDrawable(bitmap));
        ApplicationDetailsActivity details = details(scan(), R.id.scan_result_spyware);
        // First add of the package: the entry is written and the success toast appears.
        confirm(details, R.id.applicationdetails_button_whitelist);
        waitToast(R.string.applicationdetails_whitelist_added_successfully);
        List stored = new SettingsManager(app).getWhitelistByPackage(SPY);
        // Exactly one row, with more than one icon byte, so the real icon was encoded.
        assertTrue(stored.size() == 1 && ((ScanResult) stored.get(0)).getIconBytes().length > 1);
        // A second add of the same package gives the failure toast and leaves the count at one, so
        // duplicates are not stored.
        confirm(details, R.id.applicationdetails_button_whitelist);
        waitToast(R.string.applicationdetails_whitelist_added_unsuccessfully);
        assertEquals(1, new SettingsManager(app).getWhitelistByPackage(SPY).size());
        // A new scan after whitelisting must report no spyware, since the only spy app is now
        // excluded.
        scan();
        assertTrue(ScanResults.getSpyAppResults().isEmpty());
    }

    @Test
    public void addToWhitelistStoresTheBytesOfAnAdaptiveIcon() {
        install(SPY, "Spy Agent");
        BitmapDrawable layer = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(108, 108,
                Bitmap.Config.ARGB_8888));
        // An adaptive icon is not a BitmapDrawable, so this checks that another drawable type also
        // yields real icon bytes.
        shadowOf(app.getPackageManager()).setUnbadgedApplicationIcon(SPY, new AdaptiveIconDrawable(layer, layer));
        confirm(details(scan(), R.id.scan_result_spyware), R.id.applicationdetails_button_whitelist);
        waitToast(R.string.applicationdetails_whitelist_added_successfully);
        // no icon would be stored as one placeholder byte, which the whitelist list can't show
        assertTrue(((ScanResult) new SettingsManager(app).getWhitelistByPackage(SPY).get(0)).getIconBytes().length > 1);
    }

    @Test
    public void emptyWhitelistShowsAlertWhoseOkClosesTheScreen() {
        // No entries are stored, so loading ends with the empty alert instead of a list.
        WhitelistResultActivity list = openWhitelist();
        String empty = app.getString(R.string.settings_whitelist_alert_empty);
        Waits.until("empty alert", () -> getLatestAlertDialog() != null
                && empty.equals(shadowOf(getLatestAlertDialog()).getMessage().toString()));
        // The alert's neutral button is its OK, and it must finish the whitelist screen.
        answer(Dialog.BUTTON_NEUTRAL);
        assertTrue(list.isFinishing());
    }

    @Test
    public void whitelistListsEntriesAndRemoveDeletesTheOpenedOne() {
        // Inserted in this order, so row 0 and the details screen opened below both show "One".
        store("com.example.one", "One", "One Ltd");
        store("com.example.two", "Two", "Two Ltd");
        WhitelistResultActivity list = openWhitelist();
        WhitelistDetailsActivity details = whitelistDetails(list);
        assertEquals(2, list.getListAdapter().getCount());
        View row = list.getListAdapter().getView(0, null, list.getListView());
        String text = ((TextView) row.findViewById(R.id.application_subject)).getText().toString();
        // The row text holds the name followed by a line break, then the company.
        assertTrue(text, text.contains("One\n") && text.contains("One Ltd"));
        // A background on the icon view shows the stored JPEG bytes were decoded and set.
        assertNotNull(row.findViewById(R.id.iconImageFromApplication).getBackground());
        confirm(details, R.id.settings_whitelist_button_remove_from_whitelist);
        waitToast(R.string.settings_whitelistdetails_removed_from_whitelist_success);
        List left = new SettingsManager(app).getWhitelist();
        // Only the opened entry is removed; the second one is left.
        assertTrue(left.size() == 1 && "com.example.two".equals(((ScanResult) left.get(0)).getPackageName()));
    }

    @Test
    public void whitelistReportAsSafeOpensMailChooser() {
        store("com.example.one", "One", "One Ltd");
        // The entry was stored by hand with no description or permissions, so the body below
        // expects "Not available" and an empty slot for them.
        WhitelistDetailsActivity details = whitelistDetails(openWhitelist());
        confirm(details, R.id.settings_whitelist_button_reportassafe);
        mail(details, R.string.applicationdetails_reportassafe_email_subject,
                "One", "Not available", "One Ltd", "spyapps", "", "com.example.one", "1.0");
    }

    @Test
    public void reportAsSafeFillsBodyInOrderAndUsesPermissionSubject() {
        // The spy app requests only CAMERA, which appears in the mail body as the localized camera
        // permission text.
        install(SPY, "Spy Agent", "CAMERA");
        // Six sensitive permissions, so the scan lists this package under the permissions
        // category.
        install("com.example.permissionhog", "Hog", "READ_CONTACTS", "READ_SMS", "SEND_SMS", "CAMERA",
                "RECORD_AUDIO", "ACCESS_FINE_LOCATION");
        ScannerActivity scanner = scan();
        ApplicationDetailsActivity details = details(scanner, R.id.scan_result_spyware);
        confirm(details, R.id.applicationdetails_button_reportassafe);
        mail(details, R.string.applicationdetails_reportassafe_email_subject, "Spy Agent", "Example Spy Agent",
                "Example Spyware Ltd", "spyapps", app.getString(R.string.permissions_camera), SPY, "1.0");
        details = details(scanner, R.id.scan_result_permissions);
        confirm(details, R.id.applicationdetails_button_reportassafe);
        // No values are given, so only the permission-specific subject is checked.
        mail(details, R.string.applicationdetails_reportassafe_email_subject_permission);
    }

    @Test
    public void uninstallAsksSystemToDeleteThePackage() {
        install(SPY, "Spy Agent");
        ApplicationDetailsActivity details = details(scan(), R.id.scan_result_spyware);
        click(details, R.id.applicationdetails_button_uninstall);
        Intent delete = started(details);
        // ACTION_DELETE with a package: URI is the platform's uninstall request.
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:" + SPY, delete.getDataString());
    }

    @Test
    public void changeSettingsOpensTheMatchingSettingsScreen() {
        // Turning on ADB debugging gives a row under unsecure phone settings.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ADB_ENABLED, 1);
        install("com.example.deviceadmin", "Admin");
        // An active device admin gives a row that the test opens under the heuristic category.
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(
                new ComponentName("com.example.deviceadmin", "com.example.deviceadmin.AdminReceiver"));
        ScannerActivity scanner = scan();
        ApplicationDetailsActivity details = details(scanner, R.id.scan_result_unsecurephonesettings);
        click(details, R.id.applicationdetails_button_changesettings);
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, started(details).getAction());
        details = details(scanner, R.id.scan_result_heuristic);
        click(details, R.id.applicationdetails_button_changesettings);
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, started(details).getAction());
    }

    @Test
    public void blockCameraOffersStorePageThenStartsInstalledBlocker() {
        // Stored settings are needed because without them the camera check is off.
        storeAllSettings();
        // This package is installed before scanning, and the test then expects the block-camera
        // button to be shown.
        install("net.telsabex.antispy.privacyscanner.plugin.camcheck", "Camcheck");
        ApplicationDetailsActivity details = details(scan(), R.id.scan_result_unsecurephonesettings);
        assertTrue(details.findViewById(R.id.applicationdetails_button_blockcamera).isShown());
        click(details, R.id.applicationdetails_button_blockcamera);
        Waits.until("store offer", () -> getLatestAlertDialog() != null && getLatestAlertDialog().isShowing());
        // With no blocker installed, the positive answer opens the store page for it.
        answer(Dialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=net.telsabex.antispy.camblocker", started(details).getDataString());
        // Installed after the store offer, so the next click takes the path for an installed
        // blocker.
        install("net.telsabex.antispy.camblocker", "Blocker");
        click(details, R.id.applicationdetails_button_blockcamera);
        // The blocker is started from a worker thread, so the test waits for the started activity.
        Waits.until("blocker start", () -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals("net.telsabex.antispy.camblocker.activities.GetCalledActivity",
                started(details).getComponent().getClassName());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("privacyscanner.spycamblocker.broadcast.sendreceive.blockcamera",
                sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void rememberRemovesNewlyInstalledAppFromStoredList() {
        storeAllSettings();
        // The list is stored as package names each followed by ";"; the scan is expected to append
        // "com.example.newapp;".
        PrefsHelper.putString(app, "listOfInstalledApps", app.getPackageName() + ";com.example.old;");
        install("com.example.newapp", "New App");
        ApplicationDetailsActivity details = details(scan(), R.id.scan_result_appmovement);
        assertTrue(PrefsHelper.getString("listOfInstalledApps", "", app).contains("com.example.newapp;"));
        click(details, R.id.applicationdetails_button_rememberapp_newlyinstalledapp);
        assertEquals(app.getString(R.string.applicationdetails_text_remember_tooltip), getTextOfLatestToast());
        // After remember the new package is gone from the stored list and the tooltip toast is
        // shown.
        assertFalse(PrefsHelper.getString("listOfInstalledApps", "", app).contains("com.example.newapp"));
    }

    /** Installs an app with one activity, requesting the given android.permission names. */
    private void install(String pkg, String label, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.requestedPermissions = new String[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // Names are given short, e.g. "CAMERA" becomes "android.permission.CAMERA".
            info.requestedPermissions[i] = "android.permission." + permissions[i];
        }
        ActivityInfo main = new ActivityInfo();
        main.packageName = pkg;
        main.name = pkg + ".Main";
        info.activities = new ActivityInfo[] {main};
        // Registers the package with Robolectric's package manager, so scans and launch checks
        // find it.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** All scanner options on: without stored settings the camera check and app movement are off. */
    private void storeAllSettings() {
        // Positional values in saveScanSettings order: heuristics, spy apps, analytics,
        // permissions, unsecure settings, background scanning, permission level 5, camera scan,
        // exclude famous apps, antitheft, malware scan, memory level 1, exclude system apps, apps
        // movement.
        new SettingsManager(app).saveScanSettings(app, true, true, true, true, true, true, 5, true, true, true,
                true, 1, true, true);
    }

    /** Stores a whitelist entry as WhitelistAddTask does, with JPEG icon bytes. */
    private void store(String pkg, String name, String company) {
        ScanResult entry = new ScanResult();
        entry.setPackageName(pkg);
        entry.setAppName(name);
        entry.setCompany(company);
        ByteArrayOutputStream icon = new ByteArrayOutputStream();
        // JPEG at quality 100 gives a byte array of many bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, icon);
        entry.setIconBytes(icon.toByteArray());
        new SettingsManager(app).insertWhitelistEntry(entry);
    }

    /** Runs a fresh scan (no results cached by an earlier background scan) until its dialog closes. */
    private static ScannerActivity scan() {
        // Clears the static cache flag so setup runs a new scan instead of showing earlier
        // results.
        ScannerActivity.resultsCached = false;
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        // Taken right after setup, so it is the scan's progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        Waits.until("scan", () -> !progress.isShowing());
        return scanner;
    }

    /** Opens a category of the scan overview, then the first row's details screen. */
    private static ApplicationDetailsActivity details(ScannerActivity scanner, int category) {
        // Clears intents queued earlier so that started() gets the one this click starts.
        shadowOf(scanner).clearNextStartedActivities();
        click(scanner, category);
        // Row 0's detail button leads to the details screen of the first result in that category.
        return row(follow(scanner, ResultActivity.class), R.id.scan_result_detail_button,
                ApplicationDetailsActivity.class);
    }

    private static WhitelistDetailsActivity whitelistDetails(WhitelistResultActivity list) {
        return row(list, R.id.settings_whitelist_result_detail_button, WhitelistDetailsActivity.class);
    }

    /** Clicks the first row's button once the list is loaded and builds the screen it starts. */
    private static <T extends Activity> T row(ListActivity list, int button, Class<T> screen) {
        // The adapter stays null until the list's loading thread has set it.
        Waits.until("rows", () -> list.getListAdapter() != null);
        list.getListAdapter().getView(0, null, list.getListView()).findViewById(button).performClick();
        return follow(list, screen);
    }

    private static WhitelistResultActivity openWhitelist() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.settings_whitelist_button);
        return follow(settings, WhitelistResultActivity.class);
    }

    /** Builds the screen that the given one started, with the intent it started it with. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // The started intent is passed on, so the new screen sees the same extras.
        return Robolectric.buildActivity(screen, started(from)).setup().get();
    }

    private static Intent started(Activity screen) {
        // getNextStartedActivity removes the intent from the queue, so each call returns the next
        // one or null.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void click(Activity screen, int button) {
        screen.findViewById(button).performClick();
    }

    /** Clicks a shown button and answers its dialog with the positive button. */
    private static void confirm(Activity screen, int button) {
        // Fails early if the button is hidden, since a click on it would still run its handler.
        assertTrue(screen.findViewById(button).isShown());
        click(screen, button);
        answer(Dialog.BUTTON_POSITIVE);
    }

    private static void answer(int button) {
        // Pressing the button runs its listener; idle then runs any work that listener posted to
        // the main looper.
        getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitToast(int text) {
        // Toasts come from worker threads, so the check waits for the expected text.
        Waits.until("toast", () -> app.getString(text).equals(getTextOfLatestToast()));
    }

    /** Checks the mail chooser that report-as-safe started: subject and, if given, the body's values. */
    private void mail(Activity screen, int subject, String... values) {
        Intent chooser = started(screen);
        // The mail is sent through a chooser that wraps the SENDTO intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(app.getString(subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        if (values.length > 0) {
            // Expected body: the body resource with the given values filled into its placeholders
            // in order.
            assertEquals(StringUtils.format(app.getString(R.string.applicationdetails_reportassafe_email_body),
                    values), mail.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
