package net.telsabex.antispy.privacyscanner13.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.scanutil.ScanEngine;
import net.telsabex.antispy.privacyscanner13.state.ScanResults;
import net.telsabex.antispy.privacyscanner13.core.SettingsManager;

public class ScannerActivity extends Activity 
{
	private static final String TAG = ScannerActivity.class.getSimpleName();
    ScannerActivity self;
    private List apps = new ArrayList();
    private List services = new ArrayList();
    private List receivers = new ArrayList();
    private List providers = new ArrayList();
    private List phoneSettings = new ArrayList();
    private List privacyIssues = new ArrayList();
    private List heuristicFindings = new ArrayList();
    private List otherFindings = new ArrayList();
    private SettingsManager helper;
    public static boolean resultsCached = false;
    
    public final void updateDialog(final ProgressDialog pd)
    {
    	runOnUiThread(new ScanErrorWhitelistRunnable(this, pd));
    }
	
	public final void showResults(final ProgressDialog dia_box, final List apps, final List services, final List receivers, final List providers, final List phoneSettings, final List privacyIssues, final List heuristicFindings, final List otherFindings)
    {
    	runOnUiThread(new ScanResultsRunnable(this, dia_box, apps, services, phoneSettings, receivers, providers, privacyIssues, heuristicFindings, otherFindings));
    }
	
	public final void dismissDialog(final ProgressDialog dia_box)
	{
    	runOnUiThread(new ScanErrorRunnable(this, dia_box));
	}
	
	@Override
    public void onCreate(Bundle icicle) 
	{
        super.onCreate(icicle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	setContentView(R.layout.scanner);
    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
    	
    	setTitle(R.string.app_name);
        
    	helper = new SettingsManager(this);
        
    	self = this; 
    	
    	final ProgressDialog pd = new ProgressDialog(this);
		pd.setCancelable(false);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setTitle(getText(R.string.scan_scanning_dialog_title));				
		pd.show();
		
		
		final PackageManager packageManager = this.getPackageManager();
		
		ActivityManager vActivityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		
		
		if(!resultsCached)
		{
			final ScanEngine comp_thread = new ScanEngine(this, true);
			
			
			(new Thread(new ScanTask(this, comp_thread, packageManager, vActivityManager, pd))).start();
        
		}
		else
		{
			// Show the cached results of the last scan
			apps = ScanResults.getClassesResults();
			services = ScanResults.getApkResults();
			phoneSettings = ScanResults.getCertResults();
			receivers = ScanResults.getDataResults();
			providers = ScanResults.getResourceResults();
			privacyIssues = ScanResults.getLibResults();
			heuristicFindings = ScanResults.getNativeResults();
			otherFindings = ScanResults.getExtraResults();
			
			resultsCached=false;
			
			showResults(pd, apps, services, receivers, providers, phoneSettings, privacyIssues, heuristicFindings, otherFindings);
			
			NotificationManager notificationManager = (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE); 
			notificationManager.cancel(100);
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
