/*
 * Click listener that finishes the HelpFAQActivity it was built with, closing that screen when its
 * view is tapped.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;

final class HelpFaqFinishListener implements View.OnClickListener {
    HelpFaqFinishListener(HelpFAQActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
    final HelpFAQActivity activity;
}
