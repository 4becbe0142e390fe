/*
 * Opens the scanner settings screen through the settings menu, sets its twelve check boxes and two
 * spinners, and checks what save, reopen, Back, the help buttons and the per-box notes do. The
 * whole screen state is packed into one string of the DEFAULTS form. saveAndReopen writes that
 * string and state reads it back, so a save and a later open compare in one assertion. The first
 * test also runs scans to prove the stored boxes steer which results appear. Each open waits for
 * the loading dialog to close before reading any box.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.Waits;
import net.telsabex.antispy.privacyscanner13.core.ScanResult;
import net.telsabex.antispy.privacyscanner13.state.ScanResults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings > Scanner settings: load, save, back, help and notes; the next scan follows the saved boxes. */
@RunWith(RobolectricTestRunner.class)
public class ScannerSettingsTest {
    /** Boxes heuristics, spy apps, analytics, permissions, phone settings, scheduled, camera, famous apps,
     *  anti-theft, malware, system apps, apps movement; then the permission level and file size level.
     *  With nothing stored: camera off and famous apps excluded, as a scan with nothing stored runs. */
    private static final String DEFAULTS = "111111011110 5 1";

    @Test
    public void saveAndReopenShowSavedBoxesAndNextScanFollowsThem() {
        // Gives the analytics box an app to find; here the label is the whole package name.
        install("com.example.analytics.demo");
        // Three requested permissions, compared below against the permissions level.
        install("com.example.permissionhog", "android.permission.READ_CONTACTS",
                "android.permission.READ_SMS", "android.permission.CAMERA");
        SettingsScannerActivity a = open();
        // Nothing is stored yet, so the screen shows the defaults.
        assertEquals(DEFAULTS, state(a));
        // First save inserts, the next updates; every box flips between the two saves, so each reopen
        // shows exactly what was saved.
        for (String saved : new String[] {"101010101001 2 4", "010101010110 2 1"}) {
            // The returned screen is a freshly loaded instance, so the next round edits what
            // storage returned.
            a = saveAndReopen(a, saved);
            assertEquals(saved, state(a));
        }
        scan(); // analytics box off, level 2: no analytics app, 3 bad permissions are more than 2
        assertEquals(0, packages(ScanResults.getAnalyticsResults(), "com.example.analytics.demo"));
        assertEquals(1, packages(ScanResults.getBadPermissionResults(), "com.example.permissionhog"));
        // Restores the defaults, with analytics on and permission level 5; the returned screen is
        // not needed.
        saveAndReopen(a, DEFAULTS);
        // With analytics on, the demo app is found again. At level 5 the three permissions are no
        // longer more than the level, so the permission app drops out.
        scan();
        assertEquals(1, packages(ScanResults.getAnalyticsResults(), "com.example.analytics.demo"));
        assertEquals(0, packages(ScanResults.getBadPermissionResults(), "com.example.permissionhog"));
    }

    @Test
    public void backClosesAtOnceWhenUnchangedElseAsksToSave() {
        // First open with nothing stored, then closed unchanged.
        SettingsScannerActivity a = open();
        back(a);
        // Negative comes first because it discards, so the positive pass still starts from the
        // defaults. In the other order, the negative pass would open on the saved change.
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            a = open();
            // Only the analytics box now differs from what was loaded.
            a.includeAnalyticsCheckBox.setChecked(false);
            a.findViewById(R.id.settingsscanner_back_button).performClick();
            Waits.until("save question", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(a.getString(R.string.settingsscanner_unsaved_changes_question),
                    shadowOf(ask).getMessage().toString());
            // While the question is open, the screen stays open.
            assertFalse(a.isFinishing());
            ask.getButton(button).performClick();
            Waits.until("screen closed", a::isFinishing);
            a = open();
            // Yes saves the change: the defaults with the third box, analytics, cleared.
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE ? DEFAULTS : "110111011110 5 1", state(a));
        }
        back(a); // stored and unchanged
    }

    @Test
    public void helpButtonsShowOwnTextAndBoxesShowTheirNotes() {
        SettingsScannerActivity a = open();
        Set<String> texts = new HashSet<>();
        // Text before a colon names the help button and the text after names its help string. So
        // "include_heuristics:use_heuristics" clicks the heuristics button and expects the
        // use_heuristics text, while other entries use one stem for both.
        for (String stem : new String[] {"include_spyapps", "include_heuristics:use_heuristics",
                "include_analytics", "scanfor_permissions", "custom_permissions_level",
                "include_unsecurephonesettings", "include_scan_camera", "enable_scheduled_background_scanning",
                "exclude_famousapps", "exclude_systemapps", "include_antitheft", "include_malwarescan",
                "custom_donotscanfileslargerthan_level", "include_appsmovement"}) {
            String[] p = stem.split(":");
            // Resolved by name; a name with no resource yields id 0, so a missing button or string
            // makes this pass fail.
            a.findViewById(id(a, "id", "settingsscanner_" + p[0] + "_help")).performClick();
            String text = a.getString(id(a, "string", "settingsscanner_" + p[p.length - 1] + "_help_text"));
            assertEquals(text, message(ShadowAlertDialog.getLatestAlertDialog()));
            texts.add(text);
        }
        // Fourteen stems give fourteen distinct texts, so no two buttons share a help text.
        assertEquals(14, texts.size());
        // Only checking a box shows its note.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        // The malware box starts checked (tenth character of DEFAULTS), so this click unchecks it
        // and no note appears.
        a.includeMalwareScanCheckBox.performClick();
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
        a.includeMalwareScanCheckBox.performClick();
        assertNotSame(last, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(a.getString(R.string.settingsscanner_include_malwarescan_note),
                message(ShadowAlertDialog.getLatestAlertDialog()));
        // Apps movement starts unchecked, so this click checks it and its note comes as a toast
        // rather than a dialog.
        a.includeAppsMovementCheckBox.performClick();
        assertEquals(a.getString(R.string.settingsscanner_include_appsmovement_toast), ShadowToast.getTextOfLatestToast());
        // Checking the camera box while the plugin package is not installed shows the
        // missing-plugin toast.
        a.includeScanCameraCheckBox.performClick();
        assertEquals(a.getString(R.string.settingsscanner_include_scan_camera_plugin_missing),
                ShadowToast.getTextOfLatestToast());
        a.includeScanCameraCheckBox.performClick();
        // With the plugin package installed, checking the camera box again adds no toast.
        install("net.telsabex.antispy.privacyscanner.plugin.camcheck");
        a.includeScanCameraCheckBox.performClick();
        a.includeAppsMovementCheckBox.performClick();
        // Only the two toasts above: rechecking camera with the plugin and unchecking apps
        // movement show none.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    private static SettingsScannerActivity open() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_scanner_button).performClick();
        SettingsScannerActivity a = Robolectric.buildActivity(SettingsScannerActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The screen loads stored settings behind a ProgressDialog, and boxes are read only after
        // it closes.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof android.app.ProgressDialog);
        Waits.until("settings loaded", () -> !wait.isShowing());
        return a;
    }

    /**
     * Order matches the characters of DEFAULTS and of every state string.
     */
    private static CheckBox[] boxes(SettingsScannerActivity a) {
        return new CheckBox[] {a.useHeuristicsCheckBox, a.includeSpyAppsCheckBox, a.includeAnalyticsCheckBox,
            a.scanForPermissionsCheckBox, a.includeUnsecurePhoneSettingsCheckBox, a.scheduledScanningCheckBox,
            a.includeScanCameraCheckBox, a.excludeFamousAppsCheckBox, a.includeAntiTheftCheckBox,
            a.includeMalwareScanCheckBox, a.excludeSystemAppsCheckBox, a.includeAppsMovementCheckBox};
    }

    private static String state(SettingsScannerActivity a) {
        StringBuilder s = new StringBuilder();
        for (CheckBox b : boxes(a)) {
            s.append(b.isChecked() ? '1' : '0');
        }
        // Spinner positions, not values, so the level numbers in the strings are item indexes.
        return s + " " + a.permissionsLevelSpinner.getSelectedItemPosition() + " "
                + a.largeFilesSpinner.getSelectedItemPosition();
    }

    private static SettingsScannerActivity saveAndReopen(SettingsScannerActivity a, String state) {
        // Twelve 0/1 characters, then the permissions and file size spinner positions. For example
        // "101010101001 2 4" checks boxes 1, 3, 5, 7, 9 and 12, then selects positions 2 and 4.
        String[] parts = state.split(" ");
        CheckBox[] boxes = boxes(a);
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setChecked(parts[0].charAt(i) == '1');
        }
        a.permissionsLevelSpinner.setSelection(Integer.parseInt(parts[1]));
        a.largeFilesSpinner.setSelection(Integer.parseInt(parts[2]));
        a.findViewById(R.id.settingsscanner_save_button).performClick();
        // Save closes the screen at once. open then builds a new instance, so the returned values
        // come from storage, not the old widgets.
        assertTrue(a.isFinishing());
        return open();
    }

    /** Back with unchanged boxes closes without asking. */
    private static void back(SettingsScannerActivity a) {
        // The latest alert before Back; if it is still the latest afterwards, no save question
        // appeared.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        a.findViewById(R.id.settingsscanner_back_button).performClick();
        Waits.until("screen closed", a::isFinishing);
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
    }

    private static void scan() {
        Robolectric.buildActivity(ScannerActivity.class).setup();
        // Taken as the scanner's progress dialog, the latest dialog right after setup.
        Dialog progress = ShadowDialog.getLatestDialog();
        Waits.until("scan results", () -> !progress.isShowing());
    }

    /**
     * Counts findings for one package; each element of the raw list is cast to ScanResult.
     */
    private static int packages(List results, String pkg) {
        int n = 0;
        for (Object r : results) {
            n += pkg.equals(((ScanResult) r).getPackageName()) ? 1 : 0;
        }
        return n;
    }

    private static String message(AlertDialog d) {
        assertTrue(d.isShowing());
        // Dismissed so the next click is judged by a new dialog; the message is still read from
        // the shadow afterwards.
        d.dismiss();
        return shadowOf(d).getMessage().toString();
    }

    /**
     * Looks up a resource id by name and type in the app's own package.
     */
    private static int id(SettingsScannerActivity a, String type, String name) {
        return a.getResources().getIdentifier(name, type, a.getPackageName());
    }

    private static void install(String pkg, String... permissions) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.nonLocalizedLabel = pkg;
        p.requestedPermissions = permissions;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }
}
