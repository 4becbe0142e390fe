/*
 * Click handler on the scan results screen that stores the analytics category in the shared static
 * ScanResults stage and then opens ResultActivity from the parent runnable's activity.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.Intent;
import android.view.View;

import net.telsabex.antispy.privacyscanner13.state.ScanResults;

final class AnalyticsClickListener implements View.OnClickListener {

    /**
     * Gives access to the activity that starts the result screen.
     */
    final ScanResultsRunnable parent;

    AnalyticsClickListener(ScanResultsRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        // Stage 4 goes with the analytics button and is set before the result screen is started.
        ScanResults.setStage(4);
        Intent listActivity = new Intent(parent.activity,
                ResultActivity.class);
        parent.activity.startActivity(listActivity);
    }

}
