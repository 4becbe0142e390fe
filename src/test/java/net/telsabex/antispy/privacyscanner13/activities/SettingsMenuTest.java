/*
 * Checks the start screen's settings, about and help buttons and the screens they open, with
 * Robolectric recording started intents instead of launching them. open waits for start-up before
 * clicking, next builds the recorded target, and assertStarts only checks a click's target without
 * building it. The last test checks the guard activity on its own: it is declared, shows the main
 * layout, and its button starts nothing.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.Waits;
import net.telsabex.antispy.privacyscanner13.state.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings menu, about and help screens, opened through the start screen's buttons (issue 8). */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {

    /** Starts the app, waits for its start-up, clicks a start-screen button and opens what it starts. */
    private static <T extends Activity> T open(int button, Class<T> screen) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Start-up counts as done once a dialog that is not a ProgressDialog is showing; a showing
        // progress dialog means it is still running.
        Waits.until("start-up", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && !(d instanceof ProgressDialog);
        });
        start.findViewById(button).performClick();
        return next(start, screen);
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with both class names when the click started another screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void assertStarts(Activity a, int button, Class<?> screen) {
        a.findViewById(button).performClick();
        // Only the target class is checked; that screen is never built.
        assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsRestartsOnceThenOpensItsScreensAndCloses() {
        // The static flag is cleared, so this open is treated as the first. That instance finishes
        // and starts a new SettingsActivity, which stays open.
        AppState.setSettingsRestarted(false);
        SettingsActivity first = open(R.id.main_settings_button, SettingsActivity.class);
        assertTrue(first.isFinishing());
        SettingsActivity settings = next(first, SettingsActivity.class);
        assertFalse(settings.isFinishing());
        assertStarts(settings, R.id.settings_scanner_button, SettingsScannerActivity.class);
        assertStarts(settings, R.id.settings_language_button, SettingsLanguageActivity.class);
        assertStarts(settings, R.id.settings_whitelist_button, WhitelistResultActivity.class);
        settings.findViewById(R.id.settings_back_button).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutShowsVersionOpensHelpSendsFeedbackAndCloses() {
        AboutActivity about = open(R.id.main_about_button, AboutActivity.class);
        // The version line is the label, a space and the version name 1.0.
        assertEquals(about.getString(R.string.about_version) + " 1.0",
                ((TextView) about.findViewById(R.id.about_version_id)).getText().toString());
        assertStarts(about, R.id.main_help_button, HelpFAQActivity.class);
        about.findViewById(R.id.about_send_feedback_button).performClick();
        assertEquals(about.getString(R.string.about_send_feedback_toast), ShadowToast.getTextOfLatestToast());
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual mail intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Spaces in the subject appear as %20 in the mailto data; the rest of the subject is
        // compared as written.
        String subject = about.getString(R.string.about_send_feedback_email_subject).replace(" ", "%20");
        assertTrue(mail.getDataString(), mail.getDataString().startsWith("mailto:")
                && mail.getDataString().contains("subject=" + subject));
        about.findViewById(R.id.about_back_button).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void helpOpensOnlyWebLinksAndCloses() {
        HelpFAQActivity help = open(R.id.main_help_button, HelpFAQActivity.class);
        help.findViewById(R.id.helpfaq_question_online_button).performClick();
        Intent view = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(help.getString(R.string.helpfaq_url), view.getDataString());
        // A market: link is not a web link, so openUrl starts nothing.
        HelpFAQActivity.openUrl(help, "market://details?id=x");
        assertNull(shadowOf(help).getNextStartedActivity());
        // The help screen's back button uses the about screen's id.
        help.findViewById(R.id.about_back_button).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void settingsGuardIsDeclaredShowsMainLayoutAndItsButtonDoesNothing() throws Exception {
        ComponentName guard = new ComponentName(RuntimeEnvironment.getApplication(), SettingsGuardActivity.class);
        // getActivityInfo throws when the activity is not declared in the manifest, hence the
        // throws clause.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(guard, 0));
        SettingsGuardActivity a = Robolectric.buildActivity(SettingsGuardActivity.class).setup().get();
        assertNotNull(a.findViewById(R.id.main_start_scan_button));
        // The button exists in this layout, but clicking it neither starts a screen nor finishes
        // the guard.
        a.findViewById(R.id.settings_scanner_button).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
