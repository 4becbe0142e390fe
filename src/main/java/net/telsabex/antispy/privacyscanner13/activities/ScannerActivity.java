/*
 * Runs a scan, or shows the last scan again, behind a modal progress dialog. onCreate keeps the
 * screen on, shows a non-cancelable horizontal ProgressDialog and then checks the static
 * resultsCached flag. When the flag is false it starts a ScanTask on a new thread, giving it a
 * ScanEngine, the package manager, the activity manager and the dialog. When the flag is true it
 * reads the eight result lists from ScanResults, clears the flag and shows them at once.
 * showResults, showScanError and showWhitelistError each post a runnable to the UI thread, so they
 * can be called from the worker thread.
 */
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
    private List spywareList = new ArrayList();
    private List heuristicList = new ArrayList();
    private List permissionsList = new ArrayList();
    private List unsecureSettingsList = new ArrayList();
    private List analyticsList = new ArrayList();
    private List antiTheftList = new ArrayList();
    private List malwareList = new ArrayList();
    private List appMovementList = new ArrayList();
    private SettingsManager helper;
    /**
     * This flag is public and static so other code can set it before starting this activity.
     * onCreate clears it as soon as it reads true, so one setting produces one cached display.
     */
    public static boolean resultsCached = false;
    
    public final void showWhitelistError(final ProgressDialog pd)
    {
    	runOnUiThread(new ScanErrorWhitelistRunnable(this, pd));
    }
	
	/**
	 * Hands the dialog and the eight result lists to a ScanResultsRunnable run on the UI thread,
	 * because views may only be touched from that thread.
	 */
	public final void showResults(final ProgressDialog progressDialog, final List spywareList, final List heuristicList, final List permissionsList, final List unsecureSettingsList, final List analyticsList, final List antiTheftList, final List malwareList, final List appMovementList)
    {
    	runOnUiThread(new ScanResultsRunnable(this, progressDialog, spywareList, heuristicList, analyticsList, permissionsList, unsecureSettingsList, antiTheftList, malwareList, appMovementList));
    }
	
	public final void showScanError(final ProgressDialog progressDialog)
	{
    	runOnUiThread(new ScanErrorRunnable(this, progressDialog));
	}
	
	@Override
    public void onCreate(Bundle icicle) 
	{
        super.onCreate(icicle);
        // Keeps the display awake while this activity is in front, so the progress dialog stays
        // visible during a long scan.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	setContentView(R.layout.scanner);
    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
    	
    	setTitle(R.string.app_name);
        
    	helper = new SettingsManager(this);
        
    	
    	final ProgressDialog pd = new ProgressDialog(this);
		// Because the dialog cannot be cancelled, it stays up until code that receives it closes
		// it.
		pd.setCancelable(false);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setTitle(getText(R.string.scan_scanning_dialog_title));				
		pd.show();
		
		
		final PackageManager packageManager = this.getPackageManager();
		
		ActivityManager activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		
		
		if(!resultsCached)
		{
			final ScanEngine scanEngine = new ScanEngine(this, true);
			
			
			(new Thread(new ScanTask(this, scanEngine, packageManager, activityManager, pd))).start();
        
		}
		else
		{
			// Show the cached results of the last scan
			spywareList = ScanResults.getSpyAppResults();
			heuristicList = ScanResults.getHeuristicResults();
			analyticsList = ScanResults.getAnalyticsResults();
			permissionsList = ScanResults.getBadPermissionResults();
			unsecureSettingsList = ScanResults.getUnsecureSettingsResults();
			antiTheftList = ScanResults.getAntiTheftResults();
			malwareList = ScanResults.getMalwareResults();
			appMovementList = ScanResults.getNewlyInstalledResults();
			
			// The flag is cleared before the results are shown, so the next creation of this
			// activity runs a fresh scan instead of reusing these lists.
			resultsCached=false;
			
			showResults(pd, spywareList, heuristicList, permissionsList, unsecureSettingsList, analyticsList, antiTheftList, malwareList, appMovementList);
			
			NotificationManager notificationManager = (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE); 
			// Cancels the notification with id 100 once the cached results are on screen.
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
