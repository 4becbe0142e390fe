package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;

final class HelpFaqLinkListener implements View.OnClickListener {
    HelpFaqLinkListener(HelpFAQActivity parent0, String topic0) {
        this.activity = parent0;
	this.topic = topic0;
    }
    @Override
    public final void onClick(View v) {
        // Each link is bound to its own topic when the listener is created.
        HelpFAQActivity.openUrl(activity, topic);
    }
    final HelpFAQActivity activity;
    private final String topic;
}
