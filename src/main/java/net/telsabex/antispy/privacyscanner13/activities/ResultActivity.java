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
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	setContentView(R.layout.result);
    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
    	setTitle(R.string.app_name);
   
    	self = this; 
    	
    	this.getListView().setClickable(true);   
		
		// The current scan stage decides which result list is shown
		if(ScanResults.getStage()==1)
		{
		 	listAdapter  = new ScanResultAdapter(self, ScanResults.getClassesResults());
	    	setListAdapter(listAdapter);
		}
		else if(ScanResults.getStage()==2)
		{
			listAdapter  = new ScanResultAdapter(self, ScanResults.getApkResults());
	    	setListAdapter(listAdapter);
		}
		
		else if(ScanResults.getStage()==6)
		{
			listAdapter  = new ScanResultAdapter(self, ScanResults.getDataResults());
	    	setListAdapter(listAdapter);
		}
		else if(ScanResults.getStage()==7)
		{
			listAdapter  = new ScanResultAdapter(self, ScanResults.getResourceResults());
	    	setListAdapter(listAdapter);
		}
		else if(ScanResults.getStage()==9)
		{
			listAdapter  = new ScanResultAdapter(self, ScanResults.getNativeResults());
	    	setListAdapter(listAdapter);
		}
		else if(ScanResults.getStage()==4)
		{
			listAdapter  = new ScanResultAdapter(self, ScanResults.getCertResults());
	    	setListAdapter(listAdapter);
		}
		else if(ScanResults.getStage()==8)
		{
			listAdapter  = new ScanResultAdapter(self, ScanResults.getLibResults());
	    	setListAdapter(listAdapter);
		}
		else if(ScanResults.getStage()==10)
		{
			listAdapter  = new ScanResultAdapter(self, ScanResults.getExtraResults());
	    	setListAdapter(listAdapter);
		}
		else
		{
			listAdapter  = new ScanResultAdapter(self, ScanResults.getClassesResults());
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
