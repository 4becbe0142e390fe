/*
 * Unbound service that runs a scan each time it is started: onStart records the service as its own
 * context, gathers the activity manager and a progress dialog, and hands them to a ScanTask on a
 * new thread.
 */
package net.telsabex.antispy.privacyscanner13.service;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import net.telsabex.antispy.privacyscanner13.core.LicenseInfo;
import net.telsabex.antispy.privacyscanner13.core.SettingsManager;

public class ScannerService extends Service 
{
	/**
	 * Set in onStart before the ScanTask thread is created, and read by that task, so it stays
	 * null until the first start.
	 */
	ScannerService serviceContext;
	
     public ScannerService()
     {
    	 
     }
     
    
    /**
     * Returns true only when the settings manager yields license info that is non-null and valid.
     */
    public static boolean shouldScan(SettingsManager sm)
    {
        LicenseInfo info = sm.getScanResult();
        if (info == null || !info.isValid())
        {
            return false;
        }
        return true;
    }

     @Override
     public IBinder onBind(Intent intent)
     {
    	 // no bound access to the service provided
         return null; 
     }
     
     @Override
     public void onCreate()
     {
    	super.onCreate();
    	
     }
     
     @Override
     public void onDestroy()
     {
    	super.onDestroy(); 
     }
     
     @Override
     public void onStart(Intent intent, int startId)
     {
    	super.onStart(intent, startId);
    	serviceContext = this;
    	
    	ActivityManager am = (ActivityManager)serviceContext.getSystemService(Context.ACTIVITY_SERVICE);
		ProgressDialog progress = new ProgressDialog(serviceContext);

		new Thread(new ScanTask(this, am, progress)).start();
     }
     
     @Override
     public int onStartCommand(Intent intent, int flags, int startId)
     {
    	return super.onStartCommand(intent, flags, startId);
     }

}
