/*
 * Row-button listener that publishes its ScanResult to CurrentAppHolder and opens
 * ApplicationDetailsActivity for it.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.Intent;
import android.view.View;

import net.telsabex.antispy.privacyscanner13.core.ScanResult;

final class ScanResultDetailListener implements View.OnClickListener {
    ScanResultDetailListener(ScanResultAdapter adapter, ScanResult appInfo) {
    	this.adapter = adapter;
    	this.appInfo = appInfo;
    }
    public final void onClick(View view) {
    	// Must run before startActivity, because the details-screen listeners read the app from
    	// CurrentAppHolder rather than from the intent.
    	CurrentAppHolder.setCurrentApp(appInfo);
    	Intent intent =
    	    new Intent(
    	        adapter.activity,
             	ApplicationDetailsActivity.class
    	    );
	    adapter.activity.startActivity(intent);
    }
    final ScanResultAdapter adapter;
    private final ScanResult appInfo;
}
