/*
 * Background job started by the scanner service: it checks the stored license info through
 * ScannerService.shouldScan, then loads the scan settings and, when they allow it, runs a full
 * scan with the scan engine.
 */
package net.telsabex.antispy.privacyscanner13.service;

import android.app.ActivityManager;
import android.app.ProgressDialog;

import net.telsabex.antispy.privacyscanner13.core.ScanSettings;
import net.telsabex.antispy.privacyscanner13.core.SettingsManager;
import net.telsabex.antispy.privacyscanner13.scanutil.ScanEngine;

final class ScanTask implements Runnable
{
	final ScannerService service;
    private final ActivityManager activityManager;
    private final ProgressDialog progressDialog;

    ScanTask(ScannerService service, ActivityManager activityManager, ProgressDialog progressDialog)
    {
        this.service = service;
        this.activityManager = activityManager;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run()
    {
        SettingsManager sm = new SettingsManager(this.service.serviceContext);
        // Without valid license info, no settings are loaded and no scan runs.
        if (ScannerService.shouldScan(sm))
        {
            ScanSettings settings = sm.loadScanSettings(this.service.getBaseContext());
            // With no saved settings the scan still runs; otherwise it runs only when background
            // scanning is on.
            if (settings == null ? true : settings.isBackgroundScanning())
            {
                // The engine receives the service's package manager, plus the activity manager and
                // progress dialog that were created in onStart.
                new ScanEngine(this.service.serviceContext, false).runScan(this.service.getPackageManager(), this.activityManager, this.progressDialog, this.service.serviceContext.getBaseContext());
            }
        }
    }
}
