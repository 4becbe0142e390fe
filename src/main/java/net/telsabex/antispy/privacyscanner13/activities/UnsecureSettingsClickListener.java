/*
 * Click handler for the phone-settings button on the scan results overview, built by
 * ScanResultsRunnable; it records a result stage in ScanResults and opens ResultActivity.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.Intent;
import android.view.View;

import net.telsabex.antispy.privacyscanner13.state.ScanResults;

final class UnsecureSettingsClickListener implements View.OnClickListener {

    final ScanResultsRunnable parent;

    UnsecureSettingsClickListener(ScanResultsRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        // Stage 7 goes with the phone-settings button and is set before the result screen is started.
        ScanResults.setStage(7);
        // The intent carries no extras, so the stage is passed only through the ScanResults static
        // set just before.
        Intent listActivity = new Intent(parent.activity,
                ResultActivity.class);
        parent.activity.startActivity(listActivity);
    }

}
