package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;

final class HelpFaqFinishListener implements View.OnClickListener {
    HelpFaqFinishListener(HelpFAQActivity activity0) {
        this.activity = activity0;
    }
    @Override
    public final void onClick(View v) {
        // Closes the help screen; no other state is touched.
        activity.finish();
    }
    final HelpFAQActivity activity;
}
