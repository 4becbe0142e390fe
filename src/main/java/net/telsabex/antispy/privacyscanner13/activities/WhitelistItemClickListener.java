/*
 * Opens the whitelist details screen for one row. It first stores that row's result in the shared
 * current-app holder, because the details screen's listeners read the app from there and the
 * intent carries no extras.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.Intent;
import android.view.View;

import net.telsabex.antispy.privacyscanner13.core.ScanResult;

final class WhitelistItemClickListener implements View.OnClickListener {
  final WhitelistAdapter adapter;
  private final ScanResult item;

  WhitelistItemClickListener(WhitelistAdapter adapter, ScanResult item) {
    this.adapter = adapter;
    this.item = item;
  }

  public final void onClick(View v) {
    CurrentAppHolder.setCurrentApp(item);
    Intent intent = new Intent(adapter.activity, WhitelistDetailsActivity.class);
    adapter.activity.startActivity(intent);
  }
}
