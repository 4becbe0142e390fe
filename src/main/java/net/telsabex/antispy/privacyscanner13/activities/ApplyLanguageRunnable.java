/*
 * Runnable that brings the stored language preference in line with the given LanguageSetting
 * during startup, and restarts the start screen only when the two differ.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import net.telsabex.antispy.privacyscanner13.state.AppState;
import net.telsabex.antispy.privacyscanner13.core.LanguageSetting;
import net.telsabex.antispy.privacyscanner13.scanutil.PreferenceStore;

final class ApplyLanguageRunnable implements Runnable {
  final StartupRunnable startup;
  private final LanguageSetting languageSetting;

  ApplyLanguageRunnable(StartupRunnable startup, LanguageSetting languageSetting) {
    this.startup = startup;
    this.languageSetting = languageSetting;
  }

  /**
   * Saves the language only when it differs from the configured one. AppState.getLanguage() must
   * not be null.
   */
  public final void run() {
    // Example: a current language of DE and a setting of FR saves FR and restarts, while DE and DE
    // does nothing.
    if (!AppState.getLanguage().equals(languageSetting.getLanguage())) {
      PreferenceStore.saveLanguage(startup.activity.getBaseContext(), languageSetting.getLanguage());
      // The restart follows the save, so the restarted screen can read the value just written.
      StartActivity.restart(startup.activity);
    }
  }
}
