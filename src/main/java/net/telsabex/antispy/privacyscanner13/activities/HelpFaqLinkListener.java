package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;

final class HelpFaqLinkListener implements View.OnClickListener {
    HelpFaqLinkListener(HelpFAQActivity activity, String url) {
        this.activity = activity;
	this.url = url;
    }
    @Override
    public final void onClick(View v) {
        // Opens the help URL given when the listener was created.
        HelpFAQActivity.openUrl(activity, url);
    }
    final HelpFAQActivity activity;
    private final String url;
}
