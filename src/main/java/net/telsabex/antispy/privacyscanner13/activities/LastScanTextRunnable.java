/*
 * Writes the last-scan line into the main screen's text view as the localized label, a space, and
 * the given text.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.widget.TextView;

import net.telsabex.antispy.privacyscanner13.R;

final class LastScanTextRunnable implements Runnable {
  final StartupRunnable startup;
  private final String text;

  LastScanTextRunnable(StartupRunnable startup, String text) {
    this.startup = startup;
    this.text = text;
  }

  public final void run() {
    TextView tv = (TextView) startup.activity.findViewById(R.id.main_lastscan_text);
    // The capacity of 5 is only a starting size; the builder grows as needed for longer labels or
    // text.
    tv.setText(new StringBuilder(5).append(startup.activity.getText(R.string.main_lastscan_text))
        .append(" ").append(text).toString());
  }
}
