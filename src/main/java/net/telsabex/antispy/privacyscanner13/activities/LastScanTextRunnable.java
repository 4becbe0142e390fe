package net.telsabex.antispy.privacyscanner13.activities;

import android.widget.TextView;

import net.telsabex.antispy.privacyscanner13.R;

final class LastScanTextRunnable implements Runnable {
  final ScanRunnable activity;
  private final String text;

  LastScanTextRunnable(ScanRunnable activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  /**
   * Builds "<label> <date>". An empty date leaves only the label and a space.
   */
  public final void run() {
    TextView tv = (TextView) activity.activity.findViewById(R.id.main_lastscan_text);
    tv.setText(new StringBuilder(5).append(activity.activity.getText(R.string.main_lastscan_text))
        .append(" ").append(text).toString());
  }
}
