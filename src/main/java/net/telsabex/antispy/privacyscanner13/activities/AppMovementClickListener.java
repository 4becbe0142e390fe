/*
 * Opens the result list for the app-movement category: the click stores stage 10 in the shared
 * ScanResults state, then starts ResultActivity from the scanner activity owned by the parent
 * ScanResultsRunnable.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.Intent;
import android.view.View;

import net.telsabex.antispy.privacyscanner13.state.ScanResults;

final class AppMovementClickListener implements View.OnClickListener {

    final ScanResultsRunnable parent;

    AppMovementClickListener(ScanResultsRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        ScanResults.setStage(10);
        Intent listActivity = new Intent(parent.activity,
                ResultActivity.class);
        parent.activity.startActivity(listActivity);
    }

}
