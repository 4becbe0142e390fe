/*
 * Robolectric tests that resolve the launcher intent from the manifest, build StartActivity from
 * it, and wait for the start-up thread before checking the last-scan label and the main buttons. A
 * second test builds each main screen in turn and waits for any progress dialog it shows to close,
 * so that background posts do not leak into other tests.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as its host does: the manifest's launcher activity, then each main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherActivityStartsAndShowsMainScreen() {
        // Uses the package manager's launch intent, so the test fails if the manifest's launcher
        // activity changes.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, which starts the start-up
        // thread.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        TextView label = (TextView) activity.findViewById(R.id.main_lastscan_text);
        String prefix = activity.getString(R.string.main_lastscan_text) + " ";
        // The start-up thread dismisses its progress dialog and the licence check answers last.
        Waits.until("licence retry dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The progress dialog is excluded, so the wait ends only once a different dialog is
            // showing.
            return d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog);
        });
        // The fresh test database has no last scan, so the label holds just the prefix built
        // above.
        assertEquals(prefix, label.getText().toString());
        for (int id : new int[] {R.id.main_start_scan_button, R.id.main_settings_button,
                R.id.main_help_button, R.id.main_about_button, R.id.main_exit_button}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void mainScreensStart() {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(ScannerActivity.class,
                SettingsActivity.class, AboutActivity.class, HelpFAQActivity.class)) {
            Activity a = Robolectric.buildActivity(screen).setup().get();
            // The scanner's scan runs on; let it end so that it posts nothing into the next test.
            Dialog shown = ShadowDialog.getLatestDialog();
            Waits.until("start-up dialog of " + screen.getSimpleName(),
                    () -> !(shown instanceof android.app.ProgressDialog) || !shown.isShowing());
            android.view.ViewGroup content = (android.view.ViewGroup) a.findViewById(android.R.id.content);
            // A child in the content frame shows that the screen set its layout.
            assertTrue(screen.getSimpleName(), content.getChildCount() > 0);
        }
    }
}
