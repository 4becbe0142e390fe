/*
 * Finishes the scanner activity, reached through the parent ScanResultsRunnable, when the back
 * button on the result overview is clicked.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;

final class ResultsBackClickListener implements View.OnClickListener {

    final ScanResultsRunnable parent;

    ResultsBackClickListener(ScanResultsRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {

        parent.activity.finish();
        
    }

}
