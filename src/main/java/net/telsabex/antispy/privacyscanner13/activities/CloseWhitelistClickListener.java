/*
 * Click handler that finishes the whitelist details activity it holds, closing that screen when
 * the bound view is tapped.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;

final class CloseWhitelistClickListener implements View.OnClickListener {
  final WhitelistDetailsActivity activity;

  CloseWhitelistClickListener(WhitelistDetailsActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    activity.finish();
  }
}
