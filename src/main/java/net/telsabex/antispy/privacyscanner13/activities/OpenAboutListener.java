/*
 * Click handler on the start screen that passes to the static StartActivity.openAbout with the
 * activity it holds.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;

final class OpenAboutListener implements View.OnClickListener {
  final StartActivity activity;

  OpenAboutListener(StartActivity activity) {
    this.activity = activity;
  }

  /**
   * Opens the about screen.
   */
  public final void onClick(View v) {
    StartActivity.openAbout(activity);
  }
}
