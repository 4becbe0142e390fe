/*
 * Click handler that finishes the start activity it holds, closing that screen when the bound view
 * is tapped.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
  final StartActivity activity;

  CloseClickListener(StartActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    activity.finish();
  }
}
