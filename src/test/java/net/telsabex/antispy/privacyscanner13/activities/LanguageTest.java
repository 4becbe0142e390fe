/*
 * Drives the language screens under Robolectric, picking a language on the settings language
 * screen and saving it. It then checks the stored code, the restarted screen and the start
 * screen's button texts. A second test checks that the start screen applies a stored language by
 * finishing and restarting itself exactly once. After every test the static app language and the
 * JVM default locale are restored, so the next test starts in English.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.Button;

import java.util.Locale;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.Waits;
import net.telsabex.antispy.privacyscanner13.core.SettingsManager;
import net.telsabex.antispy.privacyscanner13.state.AppState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings > Language: the chosen language is stored, and the screens and later starts show it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    /**
     * Captured when the test instance is built, before a test can change the default, so
     * resetLanguage can put the same locale back.
     */
    private final Locale original = Locale.getDefault();

    @After
    public void resetLanguage() {
        // AppState keeps the language statically beyond one test; resetting to English keeps the
        // next test's "English when nothing is stored" expectation valid.
        AppState.setLanguage("EN");
        Locale.setDefault(original);
    }

    /**
     * Reads a button's label in the screen's current language; the cast fails if the id is not a
     * Button.
     */
    private static String text(Activity a, int id) {
        return ((Button) a.findViewById(id)).getText().toString();
    }

    /** Starts the main screen and waits until its start-up thread has handled the language. */
    private static StartActivity startMain(Intent intent) {
        // setup runs create, start and resume, but the start-up thread it begins runs on its own,
        // hence the wait on startupDone before any text is read.
        StartActivity main = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        Waits.until("start-up", () -> main.startupDone);
        return main;
    }

    private static SettingsLanguageActivity open(Intent intent) {
        // Fails with the class name when the click started some other screen, instead of building
        // the wrong activity from that intent.
        assertEquals(SettingsLanguageActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsLanguageActivity.class, intent).setup().get();
    }

    @Test
    public void chooseGermanSaveAndScreensShowIt() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Drops any start recorded while SettingsActivity was created, so the next started
        // activity is the one the language button launched.
        shadowOf(settings).clearNextStartedActivities();
        settings.findViewById(R.id.settings_language_button).performClick();
        SettingsLanguageActivity screen = open(shadowOf(settings).getNextStartedActivity());
        // Polled rather than checked at once, since the radio may be set after setup returns.
        Waits.until("English checked when nothing is stored", () -> screen.enRadio.isChecked());
        assertEquals("Save", text(screen, R.id.settingslanguage_save_button));

        screen.deRadio.performClick();
        screen.findViewById(R.id.settingslanguage_save_button).performClick();
        // A fresh SettingsManager reads what was stored; the same instance is read again after the
        // Spanish save below.
        SettingsManager store = new SettingsManager(screen);
        assertEquals("DE", store.getLanguageSettings().getLanguage());
        // Saving finishes this screen and starts a new instance of it, which is then built and
        // must render in German.
        assertTrue(screen.isFinishing());
        SettingsLanguageActivity again = open(shadowOf(screen).getNextStartedActivity());
        Waits.until("German checked", () -> again.deRadio.isChecked());
        assertEquals("Speichern", text(again, R.id.settingslanguage_save_button));
        // A start screen built after the save shows German and does not finish: German is already
        // applied, so no restart is needed.
        StartActivity main = startMain(null);
        assertEquals("Scan starten", text(main, R.id.main_start_scan_button));
        assertFalse(main.isFinishing());

        // A later save updates the stored language; Back closes without restarting.
        again.esRadio.performClick();
        again.findViewById(R.id.settingslanguage_save_button).performClick();
        assertEquals("ES", store.getLanguageSettings().getLanguage());
        SettingsLanguageActivity spanish = open(shadowOf(again).getNextStartedActivity());
        assertEquals("Guardar", text(spanish, R.id.settingslanguage_save_button));
        spanish.findViewById(R.id.settingslanguage_back_button).performClick();
        assertTrue(spanish.isFinishing());
        // Nothing is started: Back only finishes the screen.
        assertNull(shadowOf(spanish).getNextStartedActivity());
    }

    @Test
    public void startUpAppliesStoredLanguageOnce() {
        // After a configuration change the app's language is still English: no restart.
        Application app = RuntimeEnvironment.getApplication();
        // A copy of the current configuration, so the locale is unchanged and English stays
        // applied.
        app.onConfigurationChanged(new Configuration(app.getResources().getConfiguration()));
        StartActivity english = startMain(null);
        assertFalse(english.isFinishing());
        assertNull(shadowOf(english).getNextStartedActivity());

        // A stored language that differs is applied and the screen restarts once, in that language.
        new SettingsManager(app).insertLanguage("DE");
        StartActivity first = startMain(null);
        // German differs from the applied English, so this first start finishes and records a
        // restart intent for StartActivity.
        assertTrue(first.isFinishing());
        Intent restart = shadowOf(first).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        // Built from the restart intent, as the system would. This instance finds German already
        // applied, so it neither finishes nor restarts again.
        StartActivity second = startMain(restart);
        assertEquals("Scan starten", text(second, R.id.main_start_scan_button));
        assertFalse(second.isFinishing());
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}
