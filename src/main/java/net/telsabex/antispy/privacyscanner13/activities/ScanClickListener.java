/*
 * Click handler on the start screen that ignores which view was tapped and hands the activity it
 * was built with to the static StartActivity.openScanner.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;

final class ScanClickListener implements View.OnClickListener {
    final StartActivity activity;

    ScanClickListener(StartActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the scanner screen, which starts the scan.
     */
    public final void onClick(View v) {
        StartActivity.openScanner(activity);
    }
}
