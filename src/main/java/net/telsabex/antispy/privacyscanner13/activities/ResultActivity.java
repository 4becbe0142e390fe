/*
 * Shows one list of scan findings, picked by the scan stage held in ScanResults. onCreate sets up
 * the custom title bar and reads ScanResults.getStage() once. It wraps the matching ScanResults
 * list in a ScanResultAdapter and sets that as the list adapter. The stage must therefore be set
 * before this activity is created; a later change is not picked up until the activity is created
 * again.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.state.ScanResults;

public class ResultActivity extends ListActivity {
	private static final String TAG = ResultActivity.class.getSimpleName();
	private ResultActivity self;
	private ScanResultAdapter listAdapter;
	
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		// requestWindowFeature must run before setContentView, and the custom title layout can
		// only be set once the content view exists, so these three calls must stay in this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	setContentView(R.layout.result);
    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
    	setTitle(R.string.app_name);
   
    	self = this; 
    	
    	this.getListView().setClickable(true);   
		
		// The current scan stage decides which result list is shown
		if(ScanResults.getStage()==1)
		{
		 	// Each branch tests one stage value. For example, stage 1 shows getSpyAppResults,
		 	// stage 9 shows getMalwareResults and stage 10 shows getNewlyInstalledResults.
		 	listAdapter  = new ScanResultAdapter(self, ScanResults.getSpyAppResults());
	    	setListAdapter(listAdapter);
		}
		else if(ScanResults.getStage()==2)
		{
			listAdapter  = new ScanResultAdapter(self, ScanResults.getHeuristicResults());
	    	setListAdapter(listAdapter);
		}
		
		else if(ScanResults.getStage()==6)
		{
			listAdapter  = new ScanResultAdapter(self, ScanResults.getBadPermissionResults());
	    	setListAdapter(listAdapter);
		}
		else if(ScanResults.getStage()==7)
		{
			listAdapter  = new ScanResultAdapter(self, ScanResults.getUnsecureSettingsResults());
	    	setListAdapter(listAdapter);
		}
		else if(ScanResults.getStage()==9)
		{
			listAdapter  = new ScanResultAdapter(self, ScanResults.getMalwareResults());
	    	setListAdapter(listAdapter);
		}
		else if(ScanResults.getStage()==4)
		{
			listAdapter  = new ScanResultAdapter(self, ScanResults.getAnalyticsResults());
	    	setListAdapter(listAdapter);
		}
		else if(ScanResults.getStage()==8)
		{
			listAdapter  = new ScanResultAdapter(self, ScanResults.getAntiTheftResults());
	    	setListAdapter(listAdapter);
		}
		else if(ScanResults.getStage()==10)
		{
			listAdapter  = new ScanResultAdapter(self, ScanResults.getNewlyInstalledResults());
	    	setListAdapter(listAdapter);
		}
		else
		{
			// Stages 3 and 5, and any other value, land here and show the spy-app list, the same
			// as stage 1.
			listAdapter  = new ScanResultAdapter(self, ScanResults.getSpyAppResults());
	    	setListAdapter(listAdapter);
		}

    	
	}
	
	@Override
   	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        return true;                                     
   	}

   	@Override
   	public boolean onOptionsItemSelected(MenuItem item) {
   		return true;
   	}
    @Override
    protected void onResume() 
    {
    	
            super.onResume();
    }
}
