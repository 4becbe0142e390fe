package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {
    FinishClickListener2(ApplicationDetailsActivity activity) {
    	this.activity = activity;
    }
    /**
     * This only finishes the activity; the shared current app is left as it was.
     */
    public final void onClick(View v) {
    	activity.finish();
    }
    final ApplicationDetailsActivity activity;
}
