/*
 * Runs full scans under Robolectric against fake installed packages and checks the screens that
 * present the results. The first test plants one finding of every kind and starts the scan from
 * the start screen. For each overview button it then follows the chain from button to result list
 * to its single row to the details screen, checking counts, row text, names and which details
 * views show. The second test runs the scanner alone three times, blocking files the scan writes,
 * and checks the closing dialog's message and that OK finishes the scanner.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.Waits;
import net.telsabex.antispy.privacyscanner13.core.ScanResult;
import net.telsabex.antispy.privacyscanner13.core.SettingsManager;
import net.telsabex.antispy.privacyscanner13.scanutil.PrefsHelper;
import net.telsabex.antispy.privacyscanner13.state.ScanResults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Start scan, the overview, the result lists, the details screen and the dialogs that end a scan. */
@RunWith(RobolectricTestRunner.class)
public class ScanScreensTest {
    /**
     * Packages, secure settings, preferences and the files folder all go through this one
     * application context.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Registers a fake package with Robolectric's package manager. The label is the part after the
     * last dot, so "com.example.analytics.demo" shows as "demo", which the kinds table then looks
     * for in the row text.
     */
    private void install(String pkg, File apk, String... perms) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.requestedPermissions = perms;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        // Only a package given an APK gets a source path, so only it has a file the scanner can
        // open.
        if (apk != null) {
            p.applicationInfo.sourceDir = p.applicationInfo.publicSourceDir = apk.getPath();
        }
        shadowOf(ctx.getPackageManager()).installPackage(p);
    }

    /** Builds the screen that {@code from} started last, as the system would. */
    private static <T extends Activity> T follow(Activity from, Class<T> to) {
        // Takes and consumes the oldest recorded start of from, so the scanner screen, reused for
        // every kind, yields a new start after each click.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(to, intent).setup().get();
    }

    /** Waits until the scanner's progress dialog, the first dialog shown after the given count, is gone. */
    private static void waitForScanEnd(int dialogsBefore) {
        // The shown-dialogs list grows in order, so the entry at the count taken just before the
        // scan is the first dialog the scan opened; a count taken later would point past it.
        Dialog progress = ShadowDialog.getShownDialogs().get(dialogsBefore);
        Waits.until("scan end", () -> !progress.isShowing());
    }

    private static String text(View screen, int id) {
        // Button extends TextView, so this reads button labels as well as list-row and details
        // texts.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void overviewOpensEachListWhoseRowsOpenTheirDetails() throws Exception {
        // one finding of each kind; the stored app list of a previous scan makes this app itself new
        new SettingsManager(ctx).saveScanSettings(ctx, true, true, true, true, true, true, 5, false, true, true, true,
                1, true, true);
        // Package names each followed by ';'.
        PrefsHelper.putString(ctx, "listOfInstalledApps", "com.example.old;com.example.older;");
        install("com.example.spyagent", null);
        install("com.example.stealthlogger", null);
        install("com.example.analytics.demo", null);
        install("com.example.permissionhog", null, "android.permission.READ_CALENDAR",
                "android.permission.READ_CONTACTS", "android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.SEND_SMS", "android.permission.INTERNET");
        install("com.example.antitheft", null);
        // A minimal APK for the malware kind: a zip with a single classes.dex entry holding fixed
        // ASCII bytes.
        File apk = File.createTempFile("app", ".apk");
        // try-with-resources closes the zip before the scan runs, so the archive's central
        // directory is written and the file can be read as a zip.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write("EXAMPLE-MALWARE-DEX-BY-HASH".getBytes("US-ASCII"));
        }
        install("com.example.dexhash", apk);
        // Turns USB debugging on, giving the phone-settings kind its one finding, named by
        // unsecure_phonesettings_debuggingenabled_name.
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ADB_ENABLED, "1");

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // as AppStartTest: the start-up thread is done when the licence check answers
        Waits.until("start-up done", () -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && ShadowDialog.getLatestDialog().isShowing());
        start.findViewById(R.id.main_start_scan_button).performClick();
        // Counted after the click but before the scanner is built, so the scanner's progress
        // dialog is the next one shown after this count.
        int dialogs = ShadowDialog.getShownDialogs().size();
        ScannerActivity scanner = follow(start, ScannerActivity.class);
        waitForScanEnd(dialogs);

        // button, its text, stage, row text, a details view its kind shows, one it hides
        Object[][] kinds = {
            {R.id.scan_result_spyware, R.string.scan_result_overview_button_spyware, 1, "Example Spy Agent",
                R.id.applicationdetails_text_recommendation, R.id.applicationdetails_button_changesettings},
            {R.id.scan_result_heuristic, R.string.scan_result_overview_button_heuristic, 2,
                ctx.getString(R.string.scan_result_headline_heuristic),
                R.id.applicationdetails_button_uninstall, R.id.applicationdetails_text_recommendation},
            {R.id.scan_result_analytics, R.string.scan_result_overview_button_analytics, 4, "demo",
                R.id.applicationdetails_button_whitelist, R.id.applicationdetails_button_reportassafe},
            {R.id.scan_result_permissions, R.string.scan_result_overview_button_permissions, 6, "permissionhog",
                R.id.applicationdetails_text_permissions, R.id.applicationdetails_text_company},
            {R.id.scan_result_unsecurephonesettings, R.string.scan_result_overview_button_unsecurephonesettings, 7,
                ctx.getString(R.string.unsecure_phonesettings_debuggingenabled_name),
                R.id.applicationdetails_button_changesettings, R.id.applicationdetails_button_uninstall},
            {R.id.scan_result_antitheft, R.string.scan_result_overview_button_antitheft, 8, "Example Phone Finder",
                R.id.applicationdetails_text_recommendation, R.id.applicationdetails_button_changesettings},
            {R.id.scan_result_malware, R.string.scan_result_overview_button_malware, 9, "Malware.Example.DexHash",
                R.id.applicationdetails_text_malwareshortname, R.id.applicationdetails_text_recommendation},
            {R.id.scan_result_appmovement, R.string.scan_result_overview_button_appmovement, 10,
                ctx.getPackageManager().getApplicationLabel(ctx.getApplicationInfo()).toString(),
                R.id.applicationdetails_button_rememberapp_newlyinstalledapp, R.id.applicationdetails_button_whitelist},
        };
        // The scanner screen stays alive, so all eight lists are reached from one scan. Each row's
        // columns are the button id, its text template, the stage number, expected row text, a
        // details view that must show and one that must be gone.
        for (Object[] kind : kinds) {
            Button button = (Button) scanner.findViewById((Integer) kind[0]);
            // The button text template holds a {0} count; one finding per kind makes it read 1.
            assertEquals(ctx.getString((Integer) kind[1]).replace("{0}", "1"), button.getText().toString());
            assertTrue(button.isEnabled());
            button.performClick();
            // The click sets the static ScanResults stage to the table's third column before the
            // list screen is built from the recorded intent.
            assertEquals(kind[2], ScanResults.getStage());
            ResultActivity list = follow(scanner, ResultActivity.class);
            ListAdapter adapter = list.getListAdapter();
            assertEquals(1, adapter.getCount());
            // A null convertView makes the adapter inflate a fresh row, as the list does for its
            // first draw.
            View row = adapter.getView(0, null, list.getListView());
            String rowText = text(row, R.id.application_subject);
            // rowText doubles as the failure message, so a mismatch shows the actual row.
            assertTrue(rowText, rowText.contains((String) kind[3]));
            row.findViewById(R.id.scan_result_detail_button).performClick();
            ApplicationDetailsActivity details = follow(list, ApplicationDetailsActivity.class);
            // The adapter item is the finding the row shows; its name and package are what the
            // details screen must show.
            ScanResult finding = (ScanResult) adapter.getItem(0);
            View screen = details.getWindow().getDecorView();
            assertEquals(finding.getAppName(), text(screen, R.id.applicationdetails_text_name));
            assertEquals(finding.getPackageName(), text(screen, R.id.applicationdetails_text_package));
            // Each kind shows a view proper to it and hides one another kind uses. For example,
            // spyware details show a recommendation text but no change-settings button.
            assertEquals(rowText, View.VISIBLE, details.findViewById((Integer) kind[4]).getVisibility());
            assertEquals(rowText, View.GONE, details.findViewById((Integer) kind[5]).getVisibility());
        }
    }

    @Test
    public void nothingFoundAndScanErrorsShowTheirDialogWhoseOkClosesTheScanner() {
        // a folder where the scan writes a decrypted file makes that load fail: first a whitelist,
        // then also a definition file, which is loaded before the whitelists
        String[] blocked = {null, "famousapps_whitelist.ps", "spy1.ps"};
        int[] messages = {R.string.scan_result_nothing_found, R.string.scan_result_error_whitelist,
            R.string.scan_result_error};
        // Directories made here are never removed, so each pass keeps the earlier blocks. The
        // third pass has both names blocked and expects the general error.
        for (int i = 0; i < blocked.length; i++) {
            if (blocked[i] != null) {
                File block = new File(ctx.getFilesDir(), blocked[i]);
                block.delete(); // a failed scan leaves its decrypted copies until the next one starts
                // mkdirs must create the directory now; if it cannot, the test fails here instead
                // of scanning with no block in place.
                assertTrue(block.mkdirs());
            }
            // Counted as in the first test: the first dialog after this count is this scan's
            // progress dialog.
            int dialogs = ShadowDialog.getShownDialogs().size();
            ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
            waitForScanEnd(dialogs);
            // Once progress closes, the result dialog is the latest one shown, whichever message
            // it carries.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(ctx.getString(messages[i]), shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs any work the OK handler posted before isFinishing is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(scanner.isFinishing());
        }
    }
}
