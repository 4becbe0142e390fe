/*
 * Starts the hard-coded companion package's launch activity when the view is clicked, using the
 * intent the package manager reports for it.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.Intent;
import android.view.View;

final class LaunchCamblockerClickListener implements View.OnClickListener {
  final StartActivity activity;

  LaunchCamblockerClickListener(StartActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    // The package manager builds this intent from the main activity the package declares.
    Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("net.telsabex.antispy.camblocker");
    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
    activity.startActivity(launchIntent);
  }
}
