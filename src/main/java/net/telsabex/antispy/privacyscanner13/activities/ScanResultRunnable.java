package net.telsabex.antispy.privacyscanner13.activities;

import net.telsabex.antispy.privacyscanner13.state.ScanSettings;
import net.telsabex.antispy.privacyscanner13.core.LanguageSetting;
import net.telsabex.antispy.privacyscanner13.scanutil.PreferenceStore;

final class ScanResultRunnable implements Runnable {
  final ScanRunnable activity;
  private final LanguageSetting result;

  ScanResultRunnable(ScanRunnable activity, LanguageSetting result) {
    this.activity = activity;
    this.result = result;
  }

  /**
   * Saves the language only when it differs from the configured one. ScanSettings.getLanguage() must
   * not be null.
   */
  public final void run() {
    if (!ScanSettings.getLanguage().equals(result.getLanguage())) {
      PreferenceStore.saveLanguage(activity.activity.getBaseContext(), result.getLanguage());
      StartActivity.restart(activity.activity);
    }
  }
}
