package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;

final class ScanClickListener2 implements View.OnClickListener {
  final StartActivity activity;

  ScanClickListener2(StartActivity activity) {
    this.activity = activity;
  }

  /**
   * All scan-start logic lives in the activity; this only delegates.
   */
  public final void onClick(View v) {
    StartActivity.openAbout(activity);
  }
}
