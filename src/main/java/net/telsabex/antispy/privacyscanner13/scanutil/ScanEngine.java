/*
 * Runs one privacy scan of the device and sorts what it finds into eight result lists held in
 * fields. runScan is the single entry point. It stores the PackageManager and loads threat
 * definitions, whitelists and permission tables from string arrays and DES-encrypted assets, as
 * the saved ScanSettings allow. It then calls the scan helpers in a fixed order: components,
 * processes, services, phone settings, newly installed apps, device admins, camera, permissions
 * and APK contents. Every helper appends to the shared field lists and calls containsPackage on
 * them, so later steps see what earlier ones reported. The lists end up in the calling
 * ScannerActivity or, in service mode, in ScanResults with a notification.
 */
package net.telsabex.antispy.privacyscanner13.scanutil;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.activities.ScannerActivity;
import net.telsabex.antispy.privacyscanner13.scanner.ApkScanner;
import net.telsabex.antispy.privacyscanner13.scanner.AppInfo;
import net.telsabex.antispy.privacyscanner13.core.ScanResult;
import net.telsabex.antispy.privacyscanner13.core.ScanSettings;
import net.telsabex.antispy.privacyscanner13.core.SettingsManager;
import net.telsabex.antispy.privacyscanner13.core.ThreatType;
import net.telsabex.antispy.privacyscanner13.crypto.DesCipher;
import net.telsabex.antispy.privacyscanner13.crypto.StringDecryptor;
import net.telsabex.antispy.privacyscanner13.state.ScanResults;

public class ScanEngine {
	
	/**
	 * One result list per category, appended to by the scan helpers and handed out unchanged at
	 * the end of runScan. containsPackage reads the package names in them, so each list is also
	 * the duplicate filter for its category. Nothing in this class clears them, so a second
	 * runScan on the same instance adds its findings to those of the first.
	 */
	private List spyApps = new ArrayList();
	private List heuristicSpyApps = new ArrayList();
	private List badPermissionApps = new ArrayList();
	/**
	 * Holds only pseudo-entries whose package names have the form no.package.phonesettings.*, so
	 * the user's stored entries can suppress a phone-setting finding the same way they suppress an
	 * app.
	 */
	private List unsecureSettings = new ArrayList();
	private List analyticsApps = new ArrayList();
	private List antiTheftApps = new ArrayList();
	private List malwareScanApps = new ArrayList();
	/**
	 * Filled only when the apps-movement setting is on; in service mode this list is not copied
	 * into ScanResults.
	 */
	private List newlyInstalledApps = new ArrayList();
	
    private Context context;
    /**
     * True sends the results to ScannerActivity.showResults. False stores them in ScanResults,
     * posts a notification, and starts the camera plugin activity with FLAG_ACTIVITY_NEW_TASK.
     */
    private boolean activityMode;
    
    /**
     * Created anew at the start of each runScan; it supplies the saved settings, the user's stored
     * entries and the last-scan time.
     */
    private SettingsManager scanStore;
    
    /**
     * Null until runScan assigns it; every helper below calls through it, so none of them can run
     * before runScan has set it.
     */
    PackageManager packageManager;

	/**
	 * The error paths in runScan cast c to ScannerActivity in both modes, and activity mode casts
	 * it again to deliver results, so c has to be a ScannerActivity whenever those paths can be
	 * reached.
	 */
	public ScanEngine(Context c, boolean fromActivity) {
    	context = c;
    	activityMode = fromActivity;
    }
	
	/**
	 * Matches each running app process name against every definition and returns the progress
	 * value carried on from the caller. For each definition, one branch applies, tried in order:
	 * heuristic (the lower-cased process name contains the company, package or app name),
	 * heuristic 2 (contains the package name), anti-theft (the name starts with the package), and
	 * otherwise an exact spy-app match. Whitelisted process names are skipped before they advance
	 * progress.
	 */
	private double scanRunningProcesses(ProgressDialog progressDlg, List list__activitymanager, List spyAppDefinitions, List whitelist, 
									   double progress_perunit, double progress) {
		// i is the next whole-number threshold that progress has to pass before the dialog moves.
		// progressCache is the dialog value at entry, so the increments are added on top of where
		// the previous step left it.
		double i=1;
		int progressCache = progressDlg.getProgress();
		
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo__activitymanager : (List<ActivityManager.RunningAppProcessInfo>) list__activitymanager) {
        	boolean skip = false;
        	
        	// check for whitelisted apps
        	for (Iterator iterator__whitelist = whitelist.iterator(); iterator__whitelist.hasNext();) {
    			ScanResult whitelisted__whitelist = (ScanResult) iterator__whitelist.next();
    			
    			if (runningAppProcessInfo__activitymanager.processName != null && whitelisted__whitelist.getPackageName().equals(runningAppProcessInfo__activitymanager.processName)) {
    				skip = true;
    				break;
    			}
    		}
    		
    		// a whitelisted process is skipped
    		if (skip) {
    			continue;
    		}
    		
    		// update progress
    		progress += progress_perunit;
			// Example: incoming progress 0 and progress_perunit 0.1 give 1.1 on the 11th counted
			// process, so the dialog shows progressCache+1 and i becomes 2. Progress arrives
			// already advanced from scanComponents, though, while i restarts at 1. The first units
			// therefore update on every call until i catches up. When progress_perunit is 0 the
			// dialog never moves here.
			if ((progress/i) > 1) {
				progressDlg.setProgress(progressCache + (int)progress);
				i++;
			}
        	
        	// check for spy apps
        	for (Iterator iterator__spyappdefinitions = spyAppDefinitions.iterator(); iterator__spyappdefinitions.hasNext();) {
        		ScanResult spyappdefinition__spyappdefinitions = (ScanResult) iterator__spyappdefinitions.next();
        		
        		// heuristic
        		if (spyappdefinition__spyappdefinitions.isSpyAppsHeuristic()) {
        			// Both spyApps and heuristicSpyApps are tested, so a process already reported
        			// by an exact match or by an earlier heuristic hit is not added again.
        			if (runningAppProcessInfo__activitymanager.processName != null && 
        				 (runningAppProcessInfo__activitymanager.processName.toLowerCase().contains(spyappdefinition__spyappdefinitions.getCompany())
        				 ||
        				  runningAppProcessInfo__activitymanager.processName.toLowerCase().contains(spyappdefinition__spyappdefinitions.getPackageName())
        				 ||
        				  runningAppProcessInfo__activitymanager.processName.toLowerCase().contains(spyappdefinition__spyappdefinitions.getAppName())
        				 ) 
        				 && !containsPackage(spyApps, runningAppProcessInfo__activitymanager.processName) 
        				 && !containsPackage(heuristicSpyApps, runningAppProcessInfo__activitymanager.processName)) {
        				// this definition comes from a running process, not from the apk
        				spyappdefinition__spyappdefinitions.setMalwareDescription(context.getString(R.string.global_malware_description_spyapps_heuristic));
        				heuristicSpyApps.add(spyappdefinition__spyappdefinitions);
        			}
        		} else if (spyappdefinition__spyappdefinitions.isSpyAppsHeuristic2()) {
        			if (runningAppProcessInfo__activitymanager.processName != null && 
        					(runningAppProcessInfo__activitymanager.processName.toLowerCase().contains(spyappdefinition__spyappdefinitions.getPackageName())
        					) 
        				 && !containsPackage(spyApps, runningAppProcessInfo__activitymanager.processName) 
        				 && !containsPackage(heuristicSpyApps, runningAppProcessInfo__activitymanager.processName)) {
        				// heuristic #2 - just a "contains" check, possible false positive
        				spyappdefinition__spyappdefinitions.setPackageName(runningAppProcessInfo__activitymanager.processName);
        				spyappdefinition__spyappdefinitions.setMalwareDescription(context.getString(R.string.global_malware_description_spyapps_heuristic2));
        				heuristicSpyApps.add(spyappdefinition__spyappdefinitions);
        			}
        		} else if 
        		
        		// anti-theft
        		(spyappdefinition__spyappdefinitions.isAntitheft()) {
        			// Anti-theft is a prefix test, checked for duplicates only against
        			// antiTheftApps, so the same process can also appear in a spy category.
        			if (runningAppProcessInfo__activitymanager.processName != null 
        					&& runningAppProcessInfo__activitymanager.processName.startsWith(spyappdefinition__spyappdefinitions.getPackageName())
        					&& !containsPackage(antiTheftApps, runningAppProcessInfo__activitymanager.processName)) { 
        				AntitheftProcessEntry atApp = new AntitheftProcessEntry(this, spyappdefinition__spyappdefinitions, runningAppProcessInfo__activitymanager);
        				antiTheftApps.add(atApp); 
        			}
        		} else 
        			
            	// spy apps
            	if (runningAppProcessInfo__activitymanager.processName != null && runningAppProcessInfo__activitymanager.processName.equals(spyappdefinition__spyappdefinitions.getPackageName()) && !containsPackage(spyApps, runningAppProcessInfo__activitymanager.processName)) {
            		SpyProcessEntry spyProcess = new SpyProcessEntry(this, spyappdefinition__spyappdefinitions, runningAppProcessInfo__activitymanager);
            		spyApps.add(spyProcess);
            	}
        	}
        }
        return progress;
	}
	
	/**
	 * Compares the packages that have activities now with the list saved by the previous scan,
	 * reports those missing from it as NEWLY_INSTALLED_APPS, then overwrites the saved list with
	 * the current one. If previousInstallList is empty, as on a first scan, nothing is reported
	 * and only the list is saved. The return value is progress_run unchanged.
	 */
	private double scanNewlyInstalledApps(final List appsData, double progress_run, List previousInstallList) {
		
		// fetch the activities of all installed apps
		final List activityInfos = new ArrayList();
		// A package with no activities has a null activities array, so the for-each throws
		// NullPointerException. The catch drops that package, so it is neither saved nor ever
		// reported as new.
		for (Iterator iterator__applicationinfo2 = appsData.iterator(); iterator__applicationinfo2.hasNext();) {
			ApplicationInfo applicationinfo__applicationinfo2 = (ApplicationInfo) iterator__applicationinfo2.next();
			try {
				PackageInfo packageInfo = packageManager.getPackageInfo(applicationinfo__applicationinfo2.packageName, PackageManager.GET_ACTIVITIES);
				for (ActivityInfo packageinfos__packageinfo : packageInfo.activities) {
					if (packageinfos__packageinfo != null) {
						activityInfos.add(packageinfos__packageinfo);
					}
				}
			} catch (Exception ex) {} // nullpointerexceptions & namenotfoundexceptions
		}
		
		// save package names
		StringBuilder appsListBuilder = new StringBuilder();
		
		// Runs once per activity, not per package: a package with three activities is appended to
		// the saved string three times and checked three times. The duplicate test further down
		// keeps it from being reported more than once.
		for (Iterator iterator__packageinfo = activityInfos.iterator(); iterator__packageinfo.hasNext();) {
			ActivityInfo packageinfo__activityinfo = (ActivityInfo) iterator__packageinfo.next();
			
			// The saved string is each package name followed by ';', for example "a.b;c.d;", which
			// loadInstalledApps splits back into one entry per name.
			appsListBuilder.append(packageinfo__activityinfo.packageName).append(";");
			
			boolean found = false;
			// Linear search of the previous list for every activity, so the cost grows with the
			// number of activities times the number of saved entries.
			for (Iterator iterator__previousinstallations = previousInstallList.iterator(); iterator__previousinstallations.hasNext();) {
				ActivityInfo previousinstallations__previousinstallations = (ActivityInfo) iterator__previousinstallations.next();
				
				if (packageinfo__activityinfo.packageName.equals(previousinstallations__previousinstallations.packageName)) {
					found = true;
					break;
				}
			}
			
			if (!found && previousInstallList.size() > 0) {
				ScanResult scanResult__scanresult = new ScanResult();
				scanResult__scanresult.setPackageName(packageinfo__activityinfo.packageName);
				scanResult__scanresult.setThreatType(ThreatType.NEWLY_INSTALLED_APPS);
				try {
					// Uses the application label as the display name; if the package can no longer
					// be looked up, the activity's class name is used instead.
					ApplicationInfo ai = packageManager.getApplicationInfo(packageinfo__activityinfo.packageName, PackageManager.GET_META_DATA);
			    	String applicationName = (String) packageManager.getApplicationLabel(ai);
					scanResult__scanresult.setAppName(applicationName);
				} catch (Exception ex) { // namenotfound
					scanResult__scanresult.setAppName(packageinfo__activityinfo.name);
				}
				
				Drawable icon = null; 
				if (packageinfo__activityinfo.applicationInfo != null) 
					icon = packageinfo__activityinfo.applicationInfo.loadIcon(packageManager);
				scanResult__scanresult.setIcon(icon);
				
				// check for dupes
				if (containsPackage(analyticsApps, scanResult__scanresult.getPackageName()) || 
					containsPackage(antiTheftApps, scanResult__scanresult.getPackageName()) || 
			        containsPackage(newlyInstalledApps, scanResult__scanresult.getPackageName()) || 
			        containsPackage(heuristicSpyApps, scanResult__scanresult.getPackageName()) || 
					containsPackage(malwareScanApps, scanResult__scanresult.getPackageName()) || 
					containsPackage(badPermissionApps, scanResult__scanresult.getPackageName()) || 
					containsPackage(spyApps, scanResult__scanresult.getPackageName()) || 
					containsPackage(unsecureSettings, scanResult__scanresult.getPackageName())) { // just skip them
				} else {
					newlyInstalledApps.add(scanResult__scanresult);
				}
			}
		}

		// store the installed packages for the next scan
		String listOfAppsToStore = appsListBuilder.toString(); 
		// Saved under "listOfInstalledApps" even when nothing was reported, so the next scan
		// compares against this one.
		PrefsHelper.putString(context, "listOfInstalledApps", listOfAppsToStore);
		
		return progress_run;
	}
	
	/**
	 * Hands each installed app that is not whitelisted and not under /system/app/ to ApkScanner,
	 * together with both decrypted index maps. Each returned result goes into every category whose
	 * flag it carries. The tests are separate ifs, so one result can land in several lists. Only
	 * the analytics category is checked for an existing entry; the others append without a
	 * duplicate test. Returns progress_run unchanged, since ApkScanner gets the dialog itself.
	 */
	private double scanApks(final List bundledPermissions, final ProgressDialog progressDlg, final List appsData, java.util.List whitelist, 
			                double progress_run, java.util.Map indexedFiles, java.util.Map certIndexedFiles, ScanSettings settings) {

		List appInfosList = new ArrayList();
		
        for (Iterator iterator__applicationinfo = appsData.iterator(); iterator__applicationinfo.hasNext();) {
    		ApplicationInfo applicationinfo__applicationinfo = (ApplicationInfo) iterator__applicationinfo.next();
    		
    		boolean skip = false;
    		for (Iterator iterator__whitelist = whitelist.iterator(); iterator__whitelist.hasNext();) {
    			ScanResult scanresult__whitelist = (ScanResult) iterator__whitelist.next();
    			
    			if (scanresult__whitelist.getPackageName().equals(applicationinfo__applicationinfo.packageName)) {
    				skip = true;
    				break;
    			}
    		}
    		
    		if (skip) {
    			continue;
    		}
        	
        	String fileDir = null;
        	
    		// scan with Apk Scanner
        	fileDir = applicationinfo__applicationinfo.publicSourceDir;
        	if (fileDir != null) {
        		// The test looks only at the /system/app/ prefix of publicSourceDir, so APKs
        		// stored anywhere else, including other system directories, are still scanned.
        		if (!fileDir.startsWith("/system/app/")) { // skip system apps
        			
            		AppInfo appInfoCopy = new AppInfo();
            		appInfoCopy.setFile(new File(fileDir));
            		// loadLabel returns a CharSequence; concatenating "" turns it into a String
            		// for setLabel.
            		appInfoCopy.setLabel(applicationinfo__applicationinfo.loadLabel(packageManager)+"");
            		appInfoCopy.setPackageName(applicationinfo__applicationinfo.packageName);
            		// If the icon cannot be loaded, the icon stays unset but the app is still
            		// scanned.
            		try {
    					appInfoCopy.setIcon(applicationinfo__applicationinfo.loadIcon(packageManager));
    				} catch (Exception ex) { } // catch permission errors
    				appInfosList.add(appInfoCopy);
        		}
    		}
    	}
        // The maps are null when the malware-scan setting is off, but runScan only calls this
        // method when that setting is on.
        ApkScanner apkScannerInstance = new ApkScanner(indexedFiles, certIndexedFiles);
		List scanResults = apkScannerInstance.scanApks(appInfosList, context, progressDlg, settings);
		
    	// put the results into the correct categories
        for (Iterator iterator__scanresult = scanResults.iterator(); iterator__scanresult.hasNext();) {
        	ScanResult scanresult__scanResult = (ScanResult) iterator__scanresult.next();
        	
        	// get permissions for this application
        	List permissions_extra = findMatchingPermissions (packageManager, bundledPermissions, scanresult__scanResult.getPackageName());
			if (permissions_extra != null && permissions_extra.size() > 0)
				scanresult__scanResult.setPermissions(permissions_extra);
			
        	if (scanresult__scanResult.isAnalytics()) {
            	if (containsPackage(analyticsApps, scanresult__scanResult.getPackageName())) {
            		
            	} else {
            		scanresult__scanResult.setMalwareDescription(context.getString(R.string.global_malware_description_analytics));
            		analyticsApps.add(scanresult__scanResult);
            	}
            }
            if (scanresult__scanResult.isMalware()) {
        		scanresult__scanResult.setMalwareDescription(context.getString(R.string.global_malware_description_malwarescan));
        		malwareScanApps.add(scanresult__scanResult);
            }
            if (scanresult__scanResult.isSpyApps()) {
        		scanresult__scanResult.setMalwareDescription(context.getString(R.string.global_malware_description_spyapps));
        		spyApps.add(scanresult__scanResult);
            }
            if (scanresult__scanResult.isSpyAppsHeuristic()) {
        		scanresult__scanResult.setMalwareDescription(context.getString(R.string.global_malware_description_spyapps_heuristic));
        		heuristicSpyApps.add(scanresult__scanResult);
            }
            if (scanresult__scanResult.isAntitheft()) {
        		scanresult__scanResult.setMalwareDescription(context.getString(R.string.global_malware_description_antitheft));
        		antiTheftApps.add(scanresult__scanResult);
            }
        }
        return progress_run;
	}
	
	/**
	 * For each installed app, checks its broadcast receivers, then its activities, then the
	 * application itself against every definition, through checkComponent and checkApplication.
	 * Progress is counted from 0 here, shown as 15 plus its whole part, and returned so the
	 * process scan continues from it.
	 */
	private double scanComponents(final List bundledPermissions, ProgressDialog progressDlg, List appsData, 
								  List spyAppDefinitions, java.util.List whitelist, double progress_perunit) {
		double i=1;
		double progress = 0;
		
		// test components
		for (Iterator iterator__applicationinfo = appsData.iterator(); iterator__applicationinfo.hasNext();) {
    		ApplicationInfo applicationinfo__applicationinfo = (ApplicationInfo) iterator__applicationinfo.next();
    		
    		// update progress
    		progress += progress_perunit;
			if ((progress/i) > 1) {
				// Example: 100 apps, 30 processes and 20 services give progress_perunit 20/150 ≈
				// 0.133. After 8 apps progress is about 1.07 and the dialog shows 16; after all
				// 100 apps it is about 13.3 and the dialog shows 28.
				progressDlg.setProgress(15 + (int)progress);
				i++;
			}
			
			// check receivers
    		try {
				// The flags request activities, receivers and services, but only receivers are
				// read here. A package without receivers has a null array, so the for-each throws
				// NullPointerException and the catch falls back to checkApplication. Such an app
				// is then matched at application level up to three times in one iteration. The
				// containsPackage test in each branch keeps the repeats out of the lists.
				ActivityInfo[] receivers = packageManager.getPackageInfo(applicationinfo__applicationinfo.packageName, PackageManager.GET_ACTIVITIES|PackageManager.GET_RECEIVERS|PackageManager.GET_SERVICES).receivers;
				for (ActivityInfo ai_receiver : receivers) {
					if (ai_receiver != null) {
						checkComponent(bundledPermissions, spyAppDefinitions, applicationinfo__applicationinfo, ai_receiver, whitelist);
					}
				}
			} catch (Exception ex) { // nullpointerexceptions & namenotfoundexceptions
				checkApplication(bundledPermissions, spyAppDefinitions, applicationinfo__applicationinfo, whitelist);
			}
    		
    		// check activities
    		try {
				// Same pattern for activities; a package without activities also drops to
				// checkApplication.
				ActivityInfo[] activities = packageManager.getPackageInfo(applicationinfo__applicationinfo.packageName, PackageManager.GET_ACTIVITIES|PackageManager.GET_RECEIVERS|PackageManager.GET_SERVICES).activities;
				for (ActivityInfo ai_activity : activities) {
					if (ai_activity != null) {
						checkComponent(bundledPermissions, spyAppDefinitions, applicationinfo__applicationinfo, ai_activity, whitelist);
					}
				}
			} catch (Exception ex) { // nullpointerexceptions & namenotfoundexceptions
				checkApplication(bundledPermissions, spyAppDefinitions, applicationinfo__applicationinfo, whitelist);
			}
			
			// check application itself
			checkApplication(bundledPermissions, spyAppDefinitions, applicationinfo__applicationinfo, whitelist);
    	}
		return progress;
	}
	
	/**
	 * Maps a short permission key, as stored in the description field of a bundled permission
	 * entry, to localized text from string resources. An empty, null or unrecognised key gives "".
	 * Example: "camera" yields the permissions_camera text. getText returns a CharSequence, and
	 * the +"" turns it into a String.
	 */
	private String getPermissionDescription(String constant) {
		String description = "";
		
		if (StringUtils.isNotEmpty(constant)) {
			if ("readCalendar".equals(constant)) {
				description = context.getText(R.string.permissions_read_calendar)+"";
			} else if ("readProfile".equals(constant)) {
				description = context.getText(R.string.permissions_read_profile)+"";
			} else if ("readContacts".equals(constant)) {
				description = context.getText(R.string.permissions_read_contact)+"";
			} else if ("readCallLog".equals(constant)) {
				description = context.getText(R.string.permissions_read_call_log)+"";
			} else if ("internet".equals(constant)) {
				description = context.getText(R.string.permissions_internet)+"";
			} else if ("camera".equals(constant)) {
				description = context.getText(R.string.permissions_camera)+"";
			} else if ("writeSMS".equals(constant)) {
				description = context.getText(R.string.permissions_write_sms)+"";
			} else if ("sendSMS".equals(constant)) {
				description = context.getText(R.string.permissions_send_sms)+"";
			} else if ("receiveMMS".equals(constant)) {
				description = context.getText(R.string.permissions_receive_mms)+"";
			} else if ("recordAudio".equals(constant)) {
				description = context.getText(R.string.permissions_record_audio)+"";
			} else if ("processOutgoingCalls".equals(constant)) {
				description = context.getText(R.string.permissions_process_outgoing_calls)+"";
			} else if ("readHistoryBookmarks".equals(constant)) {
				description = context.getText(R.string.permissions_read_history_bookmarks)+"";
			} else if ("accessCoarseLocation".equals(constant)) {
				description = context.getText(R.string.permissions_access_coarse_location)+"";
			} else if ("accessFineLocation".equals(constant)) {
				description = context.getText(R.string.permissions_access_fine_location)+"";
			} else if ("readSMS".equals(constant)) {
				description = context.getText(R.string.permissions_read_sms)+"";
			} else if ("readExternalStorage".equals(constant)) {
				description = context.getText(R.string.permissions_read_external_storage)+"";
			} else if ("writeExternalStorage".equals(constant)) {
				description = context.getText(R.string.permissions_write_external_storage)+"";
			}
		}

		return description;
	}
	
	/**
	 * Rebuilds the list saved by scanNewlyInstalledApps as ActivityInfo objects whose only field
	 * set is packageName. That is enough because scanNewlyInstalledApps compares by that field
	 * alone. Returns an empty list when nothing is saved, the saved string is blank, or it holds
	 * one name or fewer.
	 */
	private static List loadInstalledApps(Context context) {
		final List applicationInfosFromOldScan_TEMPCOPY = new ArrayList();
		
		String listOfInstalledApps = PrefsHelper.getString("listOfInstalledApps", "", context);
		
		if (listOfInstalledApps != null && listOfInstalledApps.trim().length() > 0) {
			
		} else {
			return applicationInfosFromOldScan_TEMPCOPY;
		}
		
		String[] appNames = listOfInstalledApps.split(";");
		
		// if not enough installed apps -> return
		if (appNames == null || appNames.length <= 1) {
			return applicationInfosFromOldScan_TEMPCOPY;
		}
		
		for (String line : appNames) {
			
			ActivityInfo fakeInfo = new ActivityInfo();
			fakeInfo.packageName = line;
			
			applicationInfosFromOldScan_TEMPCOPY.add(fakeInfo);
		}
		return applicationInfosFromOldScan_TEMPCOPY;
	}
	
	/**
	 * Builds spy-app definitions from the sp and spc string-array resources. Each line has six
	 * ';'-separated fields: name, package, description, company, malware short name and type. All
	 * but the type go through StringDecryptor; the type goes through ThreatTypeParser. Only lines
	 * whose type parses to SPYAPPS are kept; loadHeuristicApps reads the same arrays for
	 * SPYAPPS_HEURISTIC lines. A line with fewer than six fields throws
	 * ArrayIndexOutOfBoundsException, which neither this method nor its call site in runScan
	 * catches.
	 */
	private static List loadSpyAppDefinitions(Context context, ProgressDialog progressDlg) {
		List spyAppDefinitions = new ArrayList();
		
		// spy app database - free (sp)
		int progressCache = 0;
		String[] lines__sp = context.getResources().getStringArray(R.array.sp);
		for (int i = 0; i < lines__sp.length; i++) {
			String line = lines__sp[i];
			
			// update progress
    		if (i % 120 == 0) { 
    			progressCache = progressDlg.getProgress();
				progressDlg.setProgress(progressCache + 1);
    		}
			
			final String[] parts = line.split(";");
			final String name = parts[0];
			final String packageName = parts[1];
			final String description = parts[2];
			final String company = parts[3];
			final String malwareName = parts[4];
			final String type = parts[5];
			
			ScanResult spyappdefinition = new ScanResult();
			spyappdefinition.setAppName(StringDecryptor.getInstance().decryptString(name));
			spyappdefinition.setPackageName(StringDecryptor.getInstance().decryptString(packageName));
			spyappdefinition.setDescription(StringDecryptor.getInstance().decryptString(description));
			spyappdefinition.setCompany(StringDecryptor.getInstance().decryptString(company));
			spyappdefinition.setThreatType(ThreatTypeParser.parse(type));
			spyappdefinition.setMalwareShortName(StringDecryptor.getInstance().decryptString(malwareName));
			
			// ThreatTypeParser.parse is called a second time for this test; the value set on the
			// definition above comes from the first call.
			if (ThreatTypeParser.parse(type) == ThreatType.SPYAPPS)
				spyAppDefinitions.add(spyappdefinition);
		}
		
		// spy app database - complete (spc)
		lines__sp = context.getResources().getStringArray(R.array.spc);
		for (int i = 0; i < lines__sp.length; i++) {
			String line = lines__sp[i];
			
			// update progress
    		if (i % 140 == 0) { 
    			progressCache = progressDlg.getProgress();
				progressDlg.setProgress(progressCache + 1);
    		}
			
			final String[] parts = line.split(";");
			final String name = parts[0];
			final String packageName = parts[1];
			final String description = parts[2];
			final String company = parts[3];
			final String malwareName = parts[4];
			final String type = parts[5];
			
			ScanResult spyappdefinition = new ScanResult();
			spyappdefinition.setAppName(StringDecryptor.getInstance().decryptString(name));
			spyappdefinition.setPackageName(StringDecryptor.getInstance().decryptString(packageName));
			spyappdefinition.setDescription(StringDecryptor.getInstance().decryptString(description));
			spyappdefinition.setCompany(StringDecryptor.getInstance().decryptString(company));
			spyappdefinition.setThreatType(ThreatTypeParser.parse(type));
			spyappdefinition.setMalwareShortName(StringDecryptor.getInstance().decryptString(malwareName));
			
			if (ThreatTypeParser.parse(type) == ThreatType.SPYAPPS)
				spyAppDefinitions.add(spyappdefinition);
		}
		return spyAppDefinitions;
	}
	
	/**
	 * Convenience overload that looks permissions up by the app's package name.
	 */
	private List findMatchingPermissions(PackageManager packageManager, final List appsData, ApplicationInfo applicationinfo__applicationinfo) {
		return findMatchingPermissions(packageManager, appsData, applicationinfo__applicationinfo.packageName);
	}
	
	/**
	 * Returns the descriptions of those bundled permissions that the package requests in its
	 * manifest. Each bundled entry keeps the Android permission constant in its package-name field
	 * and a short key in its description field. A match adds getPermissionDescription(key), so an
	 * unrecognised key adds an empty string. Returns null when the package is not installed or
	 * requests no permissions: a null requestedPermissions array makes Arrays.asList throw
	 * NullPointerException.
	 */
	private List findMatchingPermissions(PackageManager packageManager, final List appsData, String packageName) {
		try { 
			List possiblyGrantedPrivileges = Arrays.asList(packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS|PackageManager.GET_ACTIVITIES).requestedPermissions);
			List permissions = new ArrayList();
			
			for (Iterator iterator__applicationInfos = appsData.iterator(); iterator__applicationInfos.hasNext();) {
				ScanResult bundledPermission = (ScanResult) iterator__applicationInfos.next();

				if (possiblyGrantedPrivileges.contains(bundledPermission.getPackageName())) // like:  android.permission.RECEIVE_BOOT_COMPLETED
					permissions.add(getPermissionDescription(bundledPermission.getDescription())); // store a description of the known permission, not the constants that android uses
			}
			return permissions;
		} catch (PackageManager.NameNotFoundException nameNotFound) {
		} catch (NullPointerException nullPointer) {
		}
        return null;
	}
	
	/**
	 * Collects package names from up to two encrypted assets into one list of ScanResult entries
	 * that carry only a package name. Each asset is decrypted with DesCipher into a file of the
	 * same name in the files directory and read line by line. Lines starting with "#" are skipped;
	 * unlike loadHeuristicWhitelist, lines are not trimmed. An IOException from either file
	 * propagates, and runScan then shows the whitelist error and stops. With both flags false the
	 * list is empty.
	 */
	private List loadWhitelists(boolean excludeFamousApps, boolean excludeSystemApps) throws IOException {
		// whitelist
		List whitelist = new ArrayList();
		// Both whitelist files go into one list.
		if (excludeFamousApps) {
			InputStream src_whitelist = context.getResources().getAssets().open("famousapps_whitelist.ps");
			String dest_file_whitelist = context.getFilesDir().getCanonicalPath()+"/famousapps_whitelist.ps";
	        FileOutputStream whitelist_out = new FileOutputStream(dest_file_whitelist);
			DesCipher.getInstance().decryptStream(src_whitelist, whitelist_out);
			List lines__whitelist = FileUtils.readLines(dest_file_whitelist);
			for (String line : (List<String>) lines__whitelist) {
				if (!line.startsWith("#")) { // skip comment lines
					ScanResult whitelisted = new ScanResult();
					whitelisted.setPackageName(line);
					whitelist.add(whitelisted);
				}
			}
		}

		if (excludeSystemApps) {
			InputStream src_whitelist = context.getResources().getAssets().open("system_whitelist.ps");
			String dest_file_whitelist = context.getFilesDir().getCanonicalPath()+"/system_whitelist.ps";
	        FileOutputStream whitelist_out = new FileOutputStream(dest_file_whitelist);
			DesCipher.getInstance().decryptStream(src_whitelist, whitelist_out);
			List lines__whitelist = FileUtils.readLines(dest_file_whitelist);
			for (String line : (List<String>) lines__whitelist) {
				if (!line.startsWith("#")) { // skip comment lines
					ScanResult whitelisted = new ScanResult();
					whitelisted.setPackageName(line);
					whitelist.add(whitelisted);
				}
			}
		}
		return whitelist;
	}
	
	/**
	 * checks a component (a service, activity, broadcast receiver or something like that)  
	 */
	private void checkComponent(final List bundledPermissions, List spyAppDefinitions, ApplicationInfo applicationinfo__applicationinfo, 
								ActivityInfo activityinfo__activityinfo, java.util.List whitelist) {
		{
			// Returns at once if the app's package is in the whitelist. An app whose package name
			// is null is never skipped here, because the null test comes first.
			boolean skip = false;
			for (Iterator iterator__whitelist = whitelist.iterator(); iterator__whitelist.hasNext();) {
				ScanResult scanresult__whitelist = (ScanResult) iterator__whitelist.next();
				
				if (applicationinfo__applicationinfo.packageName != null && scanresult__whitelist.getPackageName().equals(applicationinfo__applicationinfo.packageName)) {
					skip = true;
					break;
				}
			}
			if (skip) {
				return;
			}
		}
		
		// Each definition takes exactly one branch, chosen by its flags in this order: heuristic,
		// heuristic 2, anti-theft, analytics, and otherwise an exact spy-app match. Unlike the
		// process and service scans, app package names are compared as they are, without
		// lower-casing. Of all the branches, only analytics looks at the component.
		for (Iterator iterator__spyappdefinitions = spyAppDefinitions.iterator(); iterator__spyappdefinitions.hasNext();) {
    		ScanResult spyappdefinition__spyappdefinitions = (ScanResult) iterator__spyappdefinitions.next();
    		
    		if (spyappdefinition__spyappdefinitions.isSpyAppsHeuristic()) {
    			// Heuristic hit: the company or package pattern is contained in the app's package
    			// name. The definition object is filled with this app's icon, package name,
    			// description and permissions, then wrapped in a SpyAppEntry. Because
    			// setPackageName overwrites the pattern, later apps reaching this definition are
    			// tested against this app's package name.
    			if (applicationinfo__applicationinfo.packageName != null && 
    				 (applicationinfo__applicationinfo.packageName.contains(spyappdefinition__spyappdefinitions.getCompany())
    				 ||
    				 applicationinfo__applicationinfo.packageName.contains(spyappdefinition__spyappdefinitions.getPackageName())
    				 ) 
    				 && !containsPackage(spyApps, applicationinfo__applicationinfo.packageName) 
    				 && !containsPackage(heuristicSpyApps, applicationinfo__applicationinfo.packageName)) {
    				List permissions_extra = findMatchingPermissions (packageManager, bundledPermissions, applicationinfo__applicationinfo);
    				try { 
    					spyappdefinition__spyappdefinitions.setIcon(applicationinfo__applicationinfo.loadIcon(packageManager));
    				} catch (Exception ex) { } // catch permission errors
    				spyappdefinition__spyappdefinitions.setPackageName(applicationinfo__applicationinfo.packageName);
    				spyappdefinition__spyappdefinitions.setMalwareDescription(context.getString(R.string.global_malware_description_spyapps_heuristic));
    				spyappdefinition__spyappdefinitions.setPermissions(permissions_extra);
    				String label = packageManager.getApplicationLabel(applicationinfo__applicationinfo).toString();
    				SpyAppEntry spyApp = new SpyAppEntry(this, label, spyappdefinition__spyappdefinitions, applicationinfo__applicationinfo);
    				heuristicSpyApps.add(spyApp);
    			}
    		} else if (spyappdefinition__spyappdefinitions.isSpyAppsHeuristic2()) {
    			// Heuristic 2 tests package-name containment only and fills the definition the
    			// same way as heuristic 1, but with the heuristic2 description and a
    			// SpyAppCopyEntry wrapper.
    			if (applicationinfo__applicationinfo.packageName != null && 
    					applicationinfo__applicationinfo.packageName.contains(spyappdefinition__spyappdefinitions.getPackageName()) 
    					 && !containsPackage(spyApps, applicationinfo__applicationinfo.packageName) 
    					 && !containsPackage(heuristicSpyApps, applicationinfo__applicationinfo.packageName)) {
    				// heuristic #2 - just a "contains" check, possible false positive
    				List permissions_extra = findMatchingPermissions (packageManager, bundledPermissions, applicationinfo__applicationinfo);
    				try {
    					spyappdefinition__spyappdefinitions.setIcon(applicationinfo__applicationinfo.loadIcon(packageManager));
    				} catch (Exception ex) { } // catch permission errors
    				spyappdefinition__spyappdefinitions.setPackageName(applicationinfo__applicationinfo.packageName);
    				spyappdefinition__spyappdefinitions.setMalwareDescription(context.getString(R.string.global_malware_description_spyapps_heuristic2));
    				spyappdefinition__spyappdefinitions.setPermissions(permissions_extra);
    				String label = packageManager.getApplicationLabel(applicationinfo__applicationinfo).toString();
    				SpyAppCopyEntry spyApp = new SpyAppCopyEntry(this, label, spyappdefinition__spyappdefinitions, applicationinfo__applicationinfo);
    				heuristicSpyApps.add(spyApp);
    			}
    		} else if 
    		
    		// anti-theft
    		(spyappdefinition__spyappdefinitions.isAntitheft()) {
    			// Anti-theft hits are prefix matches, checked for duplicates only against
    			// antiTheftApps, so an app can also appear in a spy or analytics list.
    			if (applicationinfo__applicationinfo.packageName != null 
    					&& applicationinfo__applicationinfo.packageName.startsWith(spyappdefinition__spyappdefinitions.getPackageName())
    					&& !containsPackage(antiTheftApps, applicationinfo__applicationinfo.packageName)) { 
    				List permissions_extra = findMatchingPermissions (packageManager, bundledPermissions, applicationinfo__applicationinfo);
    				String label = packageManager.getApplicationLabel(applicationinfo__applicationinfo).toString();
    				AntitheftAppEntry antiTheftApp = new AntitheftAppEntry(this, label, spyappdefinition__spyappdefinitions, applicationinfo__applicationinfo, permissions_extra);
    				antiTheftApps.add(antiTheftApp);
    			}
    		} else 
    		
    		// analytics
    		if (spyappdefinition__spyappdefinitions.isAnalytics()) {
    			// Matches when either the app's package or this component's class name starts with
    			// the definition's package. So an app under an unrelated package is reported if
    			// any one of its receivers or activities lives under the definition's package.
    			if (applicationinfo__applicationinfo.packageName != null && 
    				(applicationinfo__applicationinfo.packageName.startsWith(spyappdefinition__spyappdefinitions.getPackageName()) 
    					||
					 activityinfo__activityinfo.name != null && activityinfo__activityinfo.name.startsWith(spyappdefinition__spyappdefinitions.getPackageName())
					) 
    				&& !containsPackage(analyticsApps, applicationinfo__applicationinfo.packageName)) { 
    				List permissions_extra = findMatchingPermissions (packageManager, bundledPermissions, applicationinfo__applicationinfo);
    				AnalyticsAppEntry analyticsApp = new AnalyticsAppEntry(this, applicationinfo__applicationinfo, spyappdefinition__spyappdefinitions, permissions_extra);
    				analyticsApps.add(analyticsApp);
    			}
    		} else 
    		
	    	if (applicationinfo__applicationinfo.packageName != null && applicationinfo__applicationinfo.packageName.equals(spyappdefinition__spyappdefinitions.getPackageName()) && !containsPackage(spyApps, applicationinfo__applicationinfo.packageName)) {
	    		List permissions_extra = findMatchingPermissions (packageManager, bundledPermissions, applicationinfo__applicationinfo);
	    		SpyAppLabelEntry spyapplabelentry__spyapp = new SpyAppLabelEntry(this, applicationinfo__applicationinfo, spyappdefinition__spyappdefinitions, permissions_extra);
	    		spyApps.add(spyapplabelentry__spyapp);
	    	}
    	}
	}
	
	/**
	 * Same matching as checkComponent, but without a component, so the analytics branch here tests
	 * only the app's package prefix. Hits are wrapped in their own entry classes but go into the
	 * same result lists. A hit from either method therefore blocks the same hit from the other
	 * through containsPackage.
	 */
	private void checkApplication(final List bundledPermissions, List spyAppDefinitions, ApplicationInfo applicationinfo__applicationinfo, java.util.List whitelist) {
		{
			boolean skip = false;
			for (Iterator iterator__whitelist = whitelist.iterator(); iterator__whitelist.hasNext();) {
				ScanResult scanresult__whitelist = (ScanResult) iterator__whitelist.next();
				
				if (applicationinfo__applicationinfo.packageName != null && scanresult__whitelist.getPackageName().equals(applicationinfo__applicationinfo.packageName)) {
					skip = true;
					break;
				}
			}
			if (skip) {
				return;
			}
		}
		
		for (Iterator iterator__spyappdefinitions = spyAppDefinitions.iterator(); iterator__spyappdefinitions.hasNext();) {
    		ScanResult spyappdefinition__spyappdefinitions = (ScanResult) iterator__spyappdefinitions.next();
    		
    		if (spyappdefinition__spyappdefinitions.isSpyAppsHeuristic()) {
    			if (applicationinfo__applicationinfo.packageName != null && 
    				 (applicationinfo__applicationinfo.packageName.contains(spyappdefinition__spyappdefinitions.getCompany())
    				 ||
    				 applicationinfo__applicationinfo.packageName.contains(spyappdefinition__spyappdefinitions.getPackageName())
    				 ) 
    				 && !containsPackage(spyApps, applicationinfo__applicationinfo.packageName) 
    				 && !containsPackage(heuristicSpyApps, applicationinfo__applicationinfo.packageName)) {
    				List permissions_extra = findMatchingPermissions (packageManager, bundledPermissions, applicationinfo__applicationinfo);
    				try {
    					spyappdefinition__spyappdefinitions.setIcon(applicationinfo__applicationinfo.loadIcon(packageManager));
    				} catch (Exception ex) { } // catch permission errors
    				spyappdefinition__spyappdefinitions.setPackageName(applicationinfo__applicationinfo.packageName);
    				spyappdefinition__spyappdefinitions.setMalwareDescription(context.getString(R.string.global_malware_description_spyapps_heuristic));
    				spyappdefinition__spyappdefinitions.setPermissions(permissions_extra);
    				String label = packageManager.getApplicationLabel(applicationinfo__applicationinfo).toString();
    				RecheckedEntry spyApp = new RecheckedEntry(this, spyappdefinition__spyappdefinitions, label, applicationinfo__applicationinfo);
    				heuristicSpyApps.add(spyApp);
    			}
    		} else if (spyappdefinition__spyappdefinitions.isSpyAppsHeuristic2()) {
    			if (applicationinfo__applicationinfo.packageName != null && 
    					applicationinfo__applicationinfo.packageName.contains(spyappdefinition__spyappdefinitions.getPackageName()) 
    					 && !containsPackage(spyApps, applicationinfo__applicationinfo.packageName) 
    					 && !containsPackage(heuristicSpyApps, applicationinfo__applicationinfo.packageName)) {
    				// heuristic #2 - just a "contains" check, possible false positive
    				List permissions_extra = findMatchingPermissions (packageManager, bundledPermissions, applicationinfo__applicationinfo);
					try {
						spyappdefinition__spyappdefinitions.setIcon(applicationinfo__applicationinfo.loadIcon(packageManager));
					} catch (Exception ex) { } // catch permission errors
    				spyappdefinition__spyappdefinitions.setPackageName(applicationinfo__applicationinfo.packageName);
    				spyappdefinition__spyappdefinitions.setMalwareDescription(context.getString(R.string.global_malware_description_spyapps_heuristic2));
    				spyappdefinition__spyappdefinitions.setPermissions(permissions_extra);
    				String label = packageManager.getApplicationLabel(applicationinfo__applicationinfo).toString();
    				SpyAppCopyEntry spyApp = new SpyAppCopyEntry(this, label, spyappdefinition__spyappdefinitions, applicationinfo__applicationinfo);
    				heuristicSpyApps.add(spyApp);
    			}
    		} else if 
    		
    		// anti-theft
    		(spyappdefinition__spyappdefinitions.isAntitheft()) {
    			// Anti-theft prefix match on the app's package; it checks for duplicates only
    			// against antiTheftApps, as in checkComponent.
    			if (applicationinfo__applicationinfo.packageName != null 
    					&& applicationinfo__applicationinfo.packageName.startsWith(spyappdefinition__spyappdefinitions.getPackageName())
    					&& !containsPackage(antiTheftApps, applicationinfo__applicationinfo.packageName)) { 
    				List permissions_extra = findMatchingPermissions (packageManager, bundledPermissions, applicationinfo__applicationinfo);
    				String label = packageManager.getApplicationLabel(applicationinfo__applicationinfo).toString();
    				AntitheftAppCopyEntry antiTheftApp = new AntitheftAppCopyEntry(this, label, spyappdefinition__spyappdefinitions, applicationinfo__applicationinfo, permissions_extra);
    				antiTheftApps.add(antiTheftApp);
    			}
    		} else 
    		
    		// analytics
    		if (spyappdefinition__spyappdefinitions.isAnalytics()) {
    			// The label computed on the next line is not kept; only the app info, the
    			// definition and the permissions go into the entry.
    			if (applicationinfo__applicationinfo.packageName != null && applicationinfo__applicationinfo.packageName.startsWith(spyappdefinition__spyappdefinitions.getPackageName())
    				&& !containsPackage(analyticsApps, applicationinfo__applicationinfo.packageName)) { 
    				List permissions_extra = findMatchingPermissions (packageManager, bundledPermissions, applicationinfo__applicationinfo);
    				packageManager.getApplicationLabel(applicationinfo__applicationinfo).toString();
    				AnalyticsAppCopyEntry analyticsApp = new AnalyticsAppCopyEntry(this, applicationinfo__applicationinfo, spyappdefinition__spyappdefinitions, permissions_extra);
    				analyticsApps.add(analyticsApp);
    			}
    		} else 
    		
	    	if (applicationinfo__applicationinfo.packageName != null && applicationinfo__applicationinfo.packageName.equals(spyappdefinition__spyappdefinitions.getPackageName()) && !containsPackage(spyApps, applicationinfo__applicationinfo.packageName)) {
	    		List permissions_extra = findMatchingPermissions (packageManager, bundledPermissions, applicationinfo__applicationinfo);
	    		SpyAppResult spyapplabelentry__spyapp = new SpyAppResult(this, spyappdefinition__spyappdefinitions, applicationinfo__applicationinfo, permissions_extra);
	    		spyApps.add(spyapplabelentry__spyapp);
	    	}
    	}
	}
	
	
	/**
	 * Reports every active device admin whose package is installed and not whitelisted as a
	 * heuristic spy-app entry. The DevicePolicyManager comes from callerContext, not from the
	 * engine's own context. The inner loop stops at the first installed app with the admin's
	 * package name. There is no containsPackage test, so an app with two active admin components
	 * is added twice.
	 */
	private void checkDeviceAdmins(final List bundledPermissions, List appsData, List whitelist, Context callerContext) {
		// device admins have special privileges, for example:  remote wipe, screen lock, set password, ...
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) callerContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
        List<ComponentName> devicePolicyManager_activeAdmins = devicePolicyManager.getActiveAdmins(); 
    	if (devicePolicyManager_activeAdmins != null) 
    	for (ComponentName componentname__devicepolicymanager_activeadmins : devicePolicyManager_activeAdmins) {
    		String activeAdmin = componentname__devicepolicymanager_activeadmins.getPackageName();
    		{
    			boolean skip = false;
    			for (Iterator iterator__whitelist = whitelist.iterator(); iterator__whitelist.hasNext();) {
    				ScanResult scanresult__whitelist = (ScanResult) iterator__whitelist.next();
    				
    				if (activeAdmin != null && scanresult__whitelist.getPackageName().equals(activeAdmin)) {
    					skip = true;
    					break;
    				}
    			}
    			if (skip) {
    				continue;
    			}
    		}
    		
	    	// appsData is the list from getInstalledApplications, so admins whose package is not
	    	// in it are silently passed over.
	    	for (ApplicationInfo applicationinfo__applicationinfo : (List<ApplicationInfo>) appsData) {
    	        if (activeAdmin.equals(applicationinfo__applicationinfo.packageName)) {
    				List permissions_extra = findMatchingPermissions (packageManager, bundledPermissions, applicationinfo__applicationinfo);
					String label = packageManager.getApplicationLabel(applicationinfo__applicationinfo).toString();
    				DeviceAdminEntry spyApp = new DeviceAdminEntry(this, label, applicationinfo__applicationinfo, permissions_extra);
    				heuristicSpyApps.add(spyApp);
    				break;
    	        }
    		} 
	    }
	}
	
	/**
	 * For each app, counts how many bundled permissions it requests, and reports it as
	 * BADPERMISSIONS when the count exceeds largeFileLevel. Apps named in either whitelist or
	 * scannerDatabase are skipped. Apps already listed as bad-permission, spy, heuristic spy or
	 * malware are not reported again. In runScan this runs before scanApks, so malwareScanApps is
	 * still empty at that point.
	 */
	private void checkBadPermissions(final List appsData, final List bundledPermissions, final List whitelist, List scannerDatabase, int largeFileLevel) {
		for (Iterator iterator__applicationinfo = appsData.iterator(); iterator__applicationinfo.hasNext();) {
    		ApplicationInfo applicationinfo__applicationinfo = (ApplicationInfo) iterator__applicationinfo.next();
    		
    		// check for whitelisted apps
    		boolean skip = false;
        	for (Iterator iterator__whitelist = whitelist.iterator(); iterator__whitelist.hasNext();) {
    			ScanResult whitelisted__whitelist = (ScanResult) iterator__whitelist.next();
    			
    			if (applicationinfo__applicationinfo.packageName.equals(whitelisted__whitelist.getPackageName())) {
    				skip = true;
    				break;
    			}
    		}
        	// scannerDatabase is checked like a second whitelist, so an app the user has stored
        	// there is never counted.
        	for (Iterator iterator__database = scannerDatabase.iterator(); iterator__database.hasNext();) {
    			ScanResult scanresult__database = (ScanResult) iterator__database.next();
    			
    			if (applicationinfo__applicationinfo.packageName.equals(scanresult__database.getPackageName())) {
    				skip = true;
    				break;
    			}
    		}
    		if (skip) {
    			continue;
    		}

    		try {
				PackageInfo packageInfo = packageManager.getPackageInfo(applicationinfo__applicationinfo.packageName, PackageManager.GET_PERMISSIONS|PackageManager.GET_ACTIVITIES);
				List possiblyGrantedPrivileges = Arrays.asList(packageInfo.requestedPermissions);
				
				// count how many "bad" permissions this apk requests
				int counter_badPermissions = 0;
				List permissionDescriptions = new ArrayList();
				
				for (Iterator iterator__bundledPermissions = bundledPermissions.iterator(); iterator__bundledPermissions.hasNext();) {
					ScanResult bundledPermission__bundledPermissions = (ScanResult) iterator__bundledPermissions.next();

					// Compares against requested permissions from the manifest, not the
					// permissions actually granted.
					if (possiblyGrantedPrivileges.contains(bundledPermission__bundledPermissions.getPackageName())) { // like:  android.permission.RECEIVE_BOOT_COMPLETED
						counter_badPermissions++;

						try {
							permissionDescriptions.add(getPermissionDescription(bundledPermission__bundledPermissions.getDescription()));
    					} catch (NumberFormatException ex) { }
					}
				}
				
				// Example: largeFileLevel 3 needs at least 4 matching permissions, so an app
				// requesting exactly 3 of the bundled ones is not reported.
				if (counter_badPermissions >= largeFileLevel + 1
						&& !containsPackage(badPermissionApps, packageInfo.packageName)
						&& !containsPackage(spyApps, packageInfo.packageName)
						&& !containsPackage(heuristicSpyApps, packageInfo.packageName)
						&& !containsPackage(malwareScanApps, packageInfo.packageName)) {
					ScanResult badPermissionsApp = new ScanResult();
					// If the icon cannot be loaded, the result keeps no icon; label, package, type
					// and the collected permission descriptions are still set.
					if (packageInfo.applicationInfo != null) {
						try { 
							badPermissionsApp.setIcon(packageInfo.applicationInfo.loadIcon(packageManager));
						} catch (Exception ex) { } // catch permission errors
					}
					badPermissionsApp.setAppName(packageManager.getApplicationLabel(packageInfo.applicationInfo).toString());
					badPermissionsApp.setPackageName(packageInfo.packageName);
					badPermissionsApp.setThreatType(ThreatType.BADPERMISSIONS);
					badPermissionsApp.setPermissions(permissionDescriptions);
					
					badPermissionApps.add(badPermissionsApp);
				}
			} catch (PackageManager.NameNotFoundException nameNotFound) {
			} catch (NullPointerException nullPointer) {
			}
    	}
	}
	
	/**
	 * Returns true when any entry in list has exactly this package name. It also returns true for
	 * any non-empty list when packageName equals ScanResult.defaultValue or
	 * ScanResult.defaultName, so those two names count as already present. For an empty list the
	 * loop never runs and the result is always false.
	 */
	private static boolean containsPackage(List list, String packageName) {
		for (Iterator iterator__list = list.iterator(); iterator__list.hasNext();) {
			ScanResult entry = (ScanResult) iterator__list.next();
			if (entry.getPackageName().equals(packageName) || 
					ScanResult.defaultValue.equals(packageName) || ScanResult.defaultName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Like scanRunningProcesses, but for running services. In every branch the service's process
	 * name is tried first. The service component's package name and short class name are used only
	 * when the process name is null. Progress advances before the whitelist test, so skipped
	 * services still count. Returns the dialog's current value rather than the accumulated double.
	 */
	private double scanRunningServices(ProgressDialog progressDlg, List list__activitymanager, List spyAppDefinitions, List whitelist, double progress_perunit, double progress) {
		// test running services
        double i = 1;
        int progressCache = progressDlg.getProgress();
		
        for (ActivityManager.RunningServiceInfo runningServiceInfo__activitymanager1 : (List<ActivityManager.RunningServiceInfo>) list__activitymanager) {
        	
        	// update progress
    		progress += progress_perunit;
			if ((progress/i) > 1) {
				progressDlg.setProgress(progressCache + (int)progress);
				i++;
			}
        	
        	boolean skip = false;
        	
        	// check for whitelisted apps
        	for (Iterator iterator__whitelist = whitelist.iterator(); iterator__whitelist.hasNext();) {
    			ScanResult whitelisted__whitelist = (ScanResult) iterator__whitelist.next();
    			
    			if (runningServiceInfo__activitymanager1.process != null && whitelisted__whitelist.getPackageName().equals(runningServiceInfo__activitymanager1.process)) {
    				skip = true;
    				break;
    			}
    		}
    		
    		// a whitelisted service is skipped
    		if (skip) {
    			continue;
    		}
        	
        	// check for spy apps
        	for (Iterator iterator__spyappdefinitions = spyAppDefinitions.iterator(); iterator__spyappdefinitions.hasNext();) {
        		ScanResult spyappdefinition__spyappdefinitions = (ScanResult) iterator__spyappdefinitions.next();
        		
        		// heuristic #1
        		if (spyappdefinition__spyappdefinitions.isSpyAppsHeuristic()) {
        			// Unlike the process scan, heuristic 1 here does not test the company; it
        			// looks for the package or app name in the lower-cased process name.
        			if (runningServiceInfo__activitymanager1.process != null) {
        				if ((runningServiceInfo__activitymanager1.process.toLowerCase().contains(spyappdefinition__spyappdefinitions.getPackageName())
        				 ||
        				 runningServiceInfo__activitymanager1.process.toLowerCase().contains(spyappdefinition__spyappdefinitions.getAppName())
        				 ) 
        				&& !containsPackage(spyApps, runningServiceInfo__activitymanager1.process) 
        				&& !containsPackage(heuristicSpyApps, runningServiceInfo__activitymanager1.process)) {
        					// this definition comes from a running process, not from the apk
        					spyappdefinition__spyappdefinitions.setMalwareDescription(context.getString(R.string.global_malware_description_spyapps_heuristic));
        					heuristicSpyApps.add(spyappdefinition__spyappdefinitions);
        				}
        			} else if (runningServiceInfo__activitymanager1.service != null) {
        				// check service package
        				if ((runningServiceInfo__activitymanager1.service.getPackageName().toLowerCase().contains(spyappdefinition__spyappdefinitions.getPackageName())
         				 ||
         				 runningServiceInfo__activitymanager1.service.getPackageName().toLowerCase().contains(spyappdefinition__spyappdefinitions.getAppName())
         				 )
        					&& !containsPackage(spyApps, runningServiceInfo__activitymanager1.service.getPackageName())
         				 && !containsPackage(heuristicSpyApps, runningServiceInfo__activitymanager1.service.getPackageName())) {
        					spyappdefinition__spyappdefinitions.setMalwareDescription(context.getString(R.string.global_malware_description_spyapps_heuristic));
        					heuristicSpyApps.add(spyappdefinition__spyappdefinitions);
        				}
        				
        				// check service class
        				if ((runningServiceInfo__activitymanager1.service.getShortClassName().toLowerCase().contains(spyappdefinition__spyappdefinitions.getPackageName())
        						 ||
        						 runningServiceInfo__activitymanager1.service.getShortClassName().toLowerCase().contains(spyappdefinition__spyappdefinitions.getAppName())
        						 )
        							&& !containsPackage(spyApps, runningServiceInfo__activitymanager1.service.getShortClassName())
        						 && !containsPackage(heuristicSpyApps, runningServiceInfo__activitymanager1.service.getShortClassName())) {
        					spyappdefinition__spyappdefinitions.setMalwareDescription(context.getString(R.string.global_malware_description_spyapps_heuristic));
        					heuristicSpyApps.add(spyappdefinition__spyappdefinitions);
        				}
        			}
        		} else if (spyappdefinition__spyappdefinitions.isSpyAppsHeuristic2()) {
        			if (runningServiceInfo__activitymanager1.process != null) {
        				if (runningServiceInfo__activitymanager1.process.toLowerCase().contains(spyappdefinition__spyappdefinitions.getPackageName())
        					&& !containsPackage(spyApps, runningServiceInfo__activitymanager1.process) 
        					&& !containsPackage(heuristicSpyApps, runningServiceInfo__activitymanager1.process)) {
        					// heuristic #2 - just a "contains" check, possible false positive
        					spyappdefinition__spyappdefinitions.setMalwareDescription(context.getString(R.string.global_malware_description_spyapps_heuristic2));
        					heuristicSpyApps.add(spyappdefinition__spyappdefinitions);
        				}
        			} else if (runningServiceInfo__activitymanager1.service != null) {
        				if (runningServiceInfo__activitymanager1.service.getPackageName().toLowerCase().contains(spyappdefinition__spyappdefinitions.getPackageName())
        					&& !containsPackage(spyApps, runningServiceInfo__activitymanager1.service.getPackageName())
         				 && !containsPackage(heuristicSpyApps, runningServiceInfo__activitymanager1.service.getPackageName())) {
        					spyappdefinition__spyappdefinitions.setMalwareDescription(context.getString(R.string.global_malware_description_spyapps_heuristic2));
        					heuristicSpyApps.add(spyappdefinition__spyappdefinitions);
        				}
        				
        				if (runningServiceInfo__activitymanager1.service.getShortClassName().toLowerCase().contains(spyappdefinition__spyappdefinitions.getPackageName())
        					&& !containsPackage(spyApps, runningServiceInfo__activitymanager1.service.getShortClassName())
         				 && !containsPackage(heuristicSpyApps, runningServiceInfo__activitymanager1.service.getShortClassName())) {
        					spyappdefinition__spyappdefinitions.setMalwareDescription(context.getString(R.string.global_malware_description_spyapps_heuristic2));
        					heuristicSpyApps.add(spyappdefinition__spyappdefinitions);
        				}
        			}
        		} else if
        		
        		// antitheft stuff
        		(spyappdefinition__spyappdefinitions.isAntitheft()) {
        			// Anti-theft tries the process prefix, then the package prefix, then the class
        			// prefix. The first that matches decides which entry class is built and which
        			// name the duplicate test uses.
        			if (runningServiceInfo__activitymanager1.process != null && runningServiceInfo__activitymanager1.process.startsWith(spyappdefinition__spyappdefinitions.getPackageName())) {
        				if (!containsPackage(antiTheftApps, runningServiceInfo__activitymanager1.process)) { 
        					AntitheftServiceProcessEntry atService = new AntitheftServiceProcessEntry(this, spyappdefinition__spyappdefinitions, runningServiceInfo__activitymanager1);
        					antiTheftApps.add(atService); 
        				}
        			} else if (runningServiceInfo__activitymanager1.service != null && runningServiceInfo__activitymanager1.service.getPackageName() != null && runningServiceInfo__activitymanager1.service.getPackageName().startsWith(spyappdefinition__spyappdefinitions.getPackageName())) {
   					 if (!containsPackage(antiTheftApps, runningServiceInfo__activitymanager1.service.getPackageName())) { 
   						AntitheftServicePackageEntry atService = new AntitheftServicePackageEntry(this, spyappdefinition__spyappdefinitions, runningServiceInfo__activitymanager1);
   						antiTheftApps.add(atService); 
   					}
   				 } else if (runningServiceInfo__activitymanager1.service != null && runningServiceInfo__activitymanager1.service.getShortClassName() != null && runningServiceInfo__activitymanager1.service.getShortClassName().startsWith(spyappdefinition__spyappdefinitions.getPackageName())) {
   					 if (!containsPackage(antiTheftApps, runningServiceInfo__activitymanager1.service.getShortClassName())) { 
   						AntitheftServiceClassEntry atService = new AntitheftServiceClassEntry(this, spyappdefinition__spyappdefinitions, runningServiceInfo__activitymanager1);
   						antiTheftApps.add(atService); 
   					}
   				 }
        		} else 
        			
            	// spy apps
            	if (runningServiceInfo__activitymanager1.process != null 
            		&& runningServiceInfo__activitymanager1.process.equals(spyappdefinition__spyappdefinitions.getPackageName())) {
            		if (!containsPackage(spyApps, runningServiceInfo__activitymanager1.process)) {
            			SpyServiceProcessEntry sService = new SpyServiceProcessEntry(this, spyappdefinition__spyappdefinitions, runningServiceInfo__activitymanager1);
            			spyApps.add(sService);
            		}
            	} else
            		
                if (runningServiceInfo__activitymanager1.service != null 
                		&& runningServiceInfo__activitymanager1.service.getPackageName() != null 
                		&& runningServiceInfo__activitymanager1.service.getPackageName().equals(spyappdefinition__spyappdefinitions.getPackageName())) {
                	if (!containsPackage(spyApps, runningServiceInfo__activitymanager1.service.getPackageName())) {
                		SpyServicePackageEntry sService = new SpyServicePackageEntry(this, spyappdefinition__spyappdefinitions, runningServiceInfo__activitymanager1);
                		spyApps.add(sService);
                	}
	            } else if (runningServiceInfo__activitymanager1.service != null 
	            	&& runningServiceInfo__activitymanager1.service.getShortClassName() != null 
	            	&& runningServiceInfo__activitymanager1.service.getShortClassName().equals(spyappdefinition__spyappdefinitions.getPackageName())) {
	            	if (!containsPackage(spyApps, runningServiceInfo__activitymanager1.service.getShortClassName())) {
	            		SpyServiceClassEntry sService = new SpyServiceClassEntry(this, spyappdefinition__spyappdefinitions, runningServiceInfo__activitymanager1);
	            		spyApps.add(sService);
	            	}
	            }
        	}
        }
        return progressDlg.getProgress();
	}
	
	/**
	 * Reads the sp and spc arrays again and keeps only lines whose type parses to
	 * SPYAPPS_HEURISTIC, without touching the progress dialog. Every line is decrypted again,
	 * including those it discards.
	 */
	private static List loadHeuristicApps(Context context) {
		
    	List spyAppDefinitions = new ArrayList();
		
		// spy app database - free (sp)
		String[] lines__sp = context.getResources().getStringArray(R.array.sp);
		for (int i = 0; i < lines__sp.length; i++) {
			String line = lines__sp[i];
			
			final String[] parts = line.split(";");
			final String name = parts[0];
			final String packageName = parts[1];
			final String description = parts[2];
			final String company = parts[3];
			final String malwareName = parts[4];
			final String type = parts[5];
			
			ScanResult spyappdefinition = new ScanResult();
			spyappdefinition.setAppName(StringDecryptor.getInstance().decryptString(name));
			spyappdefinition.setPackageName(StringDecryptor.getInstance().decryptString(packageName));
			spyappdefinition.setDescription(StringDecryptor.getInstance().decryptString(description));
			spyappdefinition.setCompany(StringDecryptor.getInstance().decryptString(company));
			spyappdefinition.setThreatType(ThreatTypeParser.parse(type));
			spyappdefinition.setMalwareShortName(StringDecryptor.getInstance().decryptString(malwareName));
			
			if (ThreatTypeParser.parse(type) == ThreatType.SPYAPPS_HEURISTIC)
				spyAppDefinitions.add(spyappdefinition);
		}
		
		// spy app database - complete (spc)
		lines__sp = context.getResources().getStringArray(R.array.spc);
		for (int i = 0; i < lines__sp.length; i++) {
			String line = lines__sp[i];
			
			final String[] parts = line.split(";");
			final String name = parts[0];
			final String packageName = parts[1];
			final String description = parts[2];
			final String company = parts[3];
			final String malwareName = parts[4];
			final String type = parts[5];
			
			ScanResult spyappdefinition = new ScanResult();
			spyappdefinition.setAppName(StringDecryptor.getInstance().decryptString(name));
			spyappdefinition.setPackageName(StringDecryptor.getInstance().decryptString(packageName));
			spyappdefinition.setDescription(StringDecryptor.getInstance().decryptString(description));
			spyappdefinition.setCompany(StringDecryptor.getInstance().decryptString(company));
			spyappdefinition.setThreatType(ThreatTypeParser.parse(type));
			spyappdefinition.setMalwareShortName(StringDecryptor.getInstance().decryptString(malwareName));
			
			if (ThreatTypeParser.parse(type) == ThreatType.SPYAPPS_HEURISTIC)
				spyAppDefinitions.add(spyappdefinition);
		}
		return spyAppDefinitions;
	}
	
	/**
	 * Decrypts the whitelisth asset into the files directory, skips "#" lines and trims the rest.
	 * In runScan this list is appended to the user's stored entries. That combined list is the
	 * whitelist for the component, process, service, device-admin and APK scans, and for the
	 * phone-setting checks.
	 */
	private List loadHeuristicWhitelist() throws IOException {
		List whitelist__heuristix = new ArrayList();
		
		InputStream src_whitelist_h = context.getResources().getAssets().open("whitelisth.ps");
        String dest_file_whitelist_h = context.getFilesDir().getCanonicalPath()+"/whitelisth.ps";
        FileOutputStream whitelist_out_h = new FileOutputStream(dest_file_whitelist_h);
		DesCipher.getInstance().decryptStream(src_whitelist_h, whitelist_out_h);
		List lines__whitelisth = FileUtils.readLines(dest_file_whitelist_h);
		for (String linewhitelisth__whitelistH : (List<String>) lines__whitelisth) {
			if (!linewhitelisth__whitelistH.startsWith("#")) { // skip comment lines
				if (linewhitelisth__whitelistH != null) {
	        		linewhitelisth__whitelistH = linewhitelisth__whitelistH.trim();
				}
				ScanResult whitelisted = new ScanResult();
				whitelisted.setPackageName(linewhitelisth__whitelistH);
				whitelist__heuristix.add(whitelisted);
			}
		}
		return whitelist__heuristix;
	}
	
	/**
	 * Builds definitions from the h2 array in the same six-field format, but keeps every line
	 * regardless of type. Each definition's own flags then choose the branch it takes in the
	 * matchers.
	 */
	private static List loadPresetApps(Context context) {
		
		List spyAppDefinitions = new ArrayList();
		
		String[] lines__sp = context.getResources().getStringArray(R.array.h2);
		for (int i = 0; i < lines__sp.length; i++) {
			String line = lines__sp[i];
			
			final String[] parts = line.split(";");
			final String name = parts[0];
			final String packageName = parts[1];
			final String description = parts[2];
			final String company = parts[3];
			final String malwareName = parts[4];
			final String type = parts[5];
			
			ScanResult spyappdefinition = new ScanResult();
			spyappdefinition.setAppName(StringDecryptor.getInstance().decryptString(name));
			spyappdefinition.setPackageName(StringDecryptor.getInstance().decryptString(packageName));
			spyappdefinition.setDescription(StringDecryptor.getInstance().decryptString(description));
			spyappdefinition.setCompany(StringDecryptor.getInstance().decryptString(company));
			spyappdefinition.setThreatType(ThreatTypeParser.parse(type));
			spyappdefinition.setMalwareShortName(StringDecryptor.getInstance().decryptString(malwareName));
			
			spyAppDefinitions.add(spyappdefinition);
		}
		return spyAppDefinitions;
	}
	
	/**
	 * Reads the at1 asset, which is decrypted as a whole into a file. The fields are used as read
	 * and do not go through StringDecryptor, unlike the string-array loaders. Every non-comment
	 * line is kept whatever its type. Loaded only when the anti-theft setting is on; an
	 * IOException propagates and runScan shows a scan error.
	 */
	private List loadCustomApps() throws IOException {
		List customDefinitions = new ArrayList();
		
		InputStream src_definitions = context.getResources().getAssets().open("at1.ps");
	    String dest_file_definitions = context.getFilesDir().getCanonicalPath()+"/at1.ps";
	    FileOutputStream definitions_out = new FileOutputStream(dest_file_definitions);
		DesCipher.getInstance().decryptStream(src_definitions, definitions_out);
		List lines__definitions = FileUtils.readLines(dest_file_definitions);
		for (String line : (List<String>) lines__definitions) {
			if (!line.startsWith("#")) { // skip comment lines
				
				final String[] parts = line.split(";");
				final String name = parts[0];
				final String packageName = parts[1];
				final String description = parts[2];
				final String company = parts[3];
				final String malwareName = parts[4];
				final String type = parts[5];
				
				ScanResult spyappdefinition = new ScanResult();
				spyappdefinition.setAppName(name);
				spyappdefinition.setPackageName(packageName);
				spyappdefinition.setDescription(description);
				spyappdefinition.setCompany(company);
				spyappdefinition.setMalwareShortName(malwareName);
				spyappdefinition.setThreatType(ThreatTypeParser.parse(type));
				customDefinitions.add(spyappdefinition);
			}
		}
		return customDefinitions;
	}
	
	/**
	 * Builds the permission table from the bp array. Each line has two fields: the Android
	 * permission constant, stored as the package name, and the key that getPermissionDescription
	 * translates, stored as the description.
	 */
	private static List loadBundledApps(Context context) {
		
		List bundledPermissions = new ArrayList();
		
		String[] lines__definitions = context.getResources().getStringArray(R.array.bp);
		for (int i = 0; i < lines__definitions.length; i++) {
			String line = lines__definitions[i];
			
			final String[] parts = line.split(";");
			final String packageName = parts[0];
			final String description = parts[1];
			
			ScanResult spyappdefinition = new ScanResult();
			spyappdefinition.setPackageName(StringDecryptor.getInstance().decryptString(packageName));
			spyappdefinition.setDescription(StringDecryptor.getInstance().decryptString("" + description));
			bundledPermissions.add(spyappdefinition);
		}
		return bundledPermissions;
	}	
	
	/**
	 * Reads the spy1 asset in the same six-field format as loadCustomApps, keeping every
	 * non-comment line. It is loaded together with loadSpyAppDefinitions when the spy-app setting
	 * is on.
	 */
	private List loadSpyDefinitions() throws IOException {
		List spyDefinitions = new ArrayList();
		
		InputStream src_definitions = context.getResources().getAssets().open("spy1.ps");
	    String dest_file_definitions = context.getFilesDir().getCanonicalPath()+"/spy1.ps";
	    FileOutputStream definitions_out = new FileOutputStream(dest_file_definitions);
		DesCipher.getInstance().decryptStream(src_definitions, definitions_out);
		List lines__definitions = FileUtils.readLines(dest_file_definitions);
		for (String line : (List<String>) lines__definitions) {
			if (!line.startsWith("#")) { // skip comment lines
				
				final String[] parts = line.split(";");
				final String name = parts[0];
				final String packageName = parts[1];
				final String description = parts[2];
				final String company = parts[3];
				final String malwareName = parts[4];
				final String type = parts[5];
				
				ScanResult spyappdefinition = new ScanResult();
				spyappdefinition.setAppName(name);
				spyappdefinition.setPackageName(packageName);
				spyappdefinition.setDescription(description);
				spyappdefinition.setCompany(company);
				spyappdefinition.setMalwareShortName(malwareName);
				spyappdefinition.setThreatType(ThreatTypeParser.parse(type));
				spyDefinitions.add(spyappdefinition);
			}
		}
		return spyDefinitions;
	}
	
	/**
	 * Builds definitions from the an array in the six-field format, all types kept. Loaded only
	 * when the analytics setting is on.
	 */
	private static List loadAnalyticsApps(Context context) {
		
		List spyAppDefinitions = new ArrayList();
		
		String[] lines__an = context.getResources().getStringArray(R.array.an);
		for (int i = 0; i < lines__an.length; i++) {
			String line = lines__an[i];
			
			final String[] parts = line.split(";");
			final String name = parts[0];
			final String packageName = parts[1];
			final String description = parts[2];
			final String company = parts[3];
			final String malwareName = parts[4];
			final String type = parts[5];
			
			ScanResult spyappdefinition = new ScanResult();
			spyappdefinition.setAppName(StringDecryptor.getInstance().decryptString(name));
			spyappdefinition.setPackageName(StringDecryptor.getInstance().decryptString(packageName));
			spyappdefinition.setDescription(StringDecryptor.getInstance().decryptString(description));
			spyappdefinition.setCompany(StringDecryptor.getInstance().decryptString(company));
			spyappdefinition.setThreatType(ThreatTypeParser.parse(type));
			spyappdefinition.setMalwareShortName(StringDecryptor.getInstance().decryptString(malwareName));
			
			spyAppDefinitions.add(spyappdefinition);
		}
		return spyAppDefinitions;
	}
	
	/**
	 * Builds definitions from the idh array in the same format. Unlike the other loaders, it is
	 * called whatever the settings are.
	 */
	private List loadIdentityApps() {
		List identityStealers = new ArrayList();
		
		String[] lines__idh = context.getResources().getStringArray(R.array.idh);
		for (int i = 0; i < lines__idh.length; i++) {
			String line = lines__idh[i];
			
			final String[] parts = line.split(";");
			final String name = parts[0];
			final String packageName = parts[1];
			final String description = parts[2];
			final String company = parts[3];
			final String malwareName = parts[4];
			final String type = parts[5];
			
			ScanResult spyappdefinition = new ScanResult();
			spyappdefinition.setAppName(StringDecryptor.getInstance().decryptString(name));
			spyappdefinition.setPackageName(StringDecryptor.getInstance().decryptString(packageName));
			spyappdefinition.setMalwareShortName(StringDecryptor.getInstance().decryptString(malwareName));
			spyappdefinition.setCompany(StringDecryptor.getInstance().decryptString(company));
			spyappdefinition.setDescription(StringDecryptor.getInstance().decryptString(description));
			spyappdefinition.setThreatType(ThreatTypeParser.parse(type));
			identityStealers.add(spyappdefinition);
		}
		return identityStealers;
	}
	
	/**
	 * Null until runScan has been called; the entry classes built with this engine can reach the
	 * manager through it.
	 */
	public final PackageManager getPackageManager() {
		return this.packageManager;
	}
	
    /**
     * Performs the whole scan on the calling thread, including a 1000 ms wait for the camera
     * plugin and a 700 ms pause at the end. The dialog goes 1, 2, 3, then one step per loaded
     * table. The helpers use 15 plus the component progress, with the process and service scans
     * adding on top of that, and the dialog ends at 100. callerContext is used for settings,
     * device admins, the camera plugin and the saved app list; the engine's own context serves
     * resources, files and results.
     */
    public final void runScan(PackageManager packageManager, final ActivityManager activityManager, final ProgressDialog progressDlg, final Context callerContext) {
    	this.packageManager = packageManager;
		scanStore = new SettingsManager(this.context);
		
		// Flag 0 requests no extra metadata; 999999 as the maximum number of running services asks
		// for effectively all of them.
		List appsData = packageManager.getInstalledApplications(0);
		List runningProcesses = activityManager.getRunningAppProcesses();
		List runningServices = activityManager.getRunningServices(999999);
		
		double progress = 0;

		// reset
		ScanResults.setSpyAppResults(new ArrayList());
		ScanResults.setHeuristicResults(new ArrayList());
		ScanResults.setBadPermissionResults(new ArrayList());				
		ScanResults.setUnsecureSettingsResults(new ArrayList());
		ScanResults.setAnalyticsResults(new ArrayList());
		ScanResults.setAntiTheftResults(new ArrayList());
		ScanResults.setMalwareResults(new ArrayList());
		ScanResults.setNewlyInstalledResults(new ArrayList());
		
		progress = 1;
		progressDlg.setProgress((int) progress);
		
		// clear temp dir
		try { 
			// The files directory holds the decrypted copies of the assets. It is emptied before
			// new ones are written and again at the end of a completed scan. An IOException from
			// getCanonicalFile is ignored.
			FileUtils.deleteRecursively(context.getFilesDir().getCanonicalFile());
		} catch (IOException ex) { }
		
		scanStore.getStore();
		progress = 2;
		progressDlg.setProgress((int) progress);
		
		List definitions = new ArrayList(); // all threat definitions to match against
		ScanSettings settings = scanStore.loadScanSettings(callerContext);
		// Defaults used when nothing is saved: every check on except the camera scan and the
		// apps-movement check.
		if (settings == null) {
			settings = new ScanSettings();
			settings.setUseHeuristics(true);
			settings.setIncludeSpyApps(true);
			settings.setIncludeAnalytics(true);
			settings.setIncludePermissions(true);
			settings.setIncludeUnsecurePhoneSettings(true);
			settings.setIncludeCameraScan(false);
			settings.setIncludeAntitheft(true);
			settings.setIncludeMalwareScan(true);
			settings.setIncludeAppsMovement(false);
		}
		
		progress = 3;
		progressDlg.setProgress((int) progress);
		
		// Each switch loads its own definitions. All of these feed one shared definitions list.
		if (settings.isIncludeSpyApps()) {
			// Definitions are appended in the order spy, heuristic, preset, analytics and
			// anti-theft, and the matchers walk them in that order. When two definitions fit one
			// app, the first one usually claims it through the containsPackage tests.
			definitions.addAll(loadSpyAppDefinitions(context, progressDlg));
			try {
				definitions.addAll(loadSpyDefinitions());
			} catch (IOException ioe) {
				((ScannerActivity)context).showScanError(progressDlg);
				return;
			}
		}
		
		java.util.Map indexedFiles__index;
		java.util.Map certIndexedFiles__certsindex;
		// Both index assets are decrypted to files and parsed by DatabaseParser. The maps are used
		// only by scanApks, and stay null when the malware scan is off.
		if (settings.isIncludeMalwareScan()) {
			try {
		    	InputStream src__index = context.getResources().getAssets().open("def1.bin");
		        String dest_file__index = context.getFilesDir().getCanonicalPath()+"/definition1.ps";
		        FileOutputStream dest__index = new FileOutputStream(dest_file__index);
				DesCipher.getInstance().decryptStream(src__index, dest__index);
				List file__index = FileUtils.readLines(dest_file__index);
				indexedFiles__index = DatabaseParser.groupByType(file__index);
				
				InputStream src_certsindex = context.getResources().getAssets().open("defc1.bin");
		        String dest_file_certsindex = context.getFilesDir().getCanonicalPath()+"/definitionc1.ps";
		        FileOutputStream dest_certsindex = new FileOutputStream(dest_file_certsindex);
				DesCipher.getInstance().decryptStream(src_certsindex, dest_certsindex);
				List file_certsindex = FileUtils.readLines(dest_file_certsindex);
				certIndexedFiles__certsindex = DatabaseParser.parseRules(file_certsindex);
			} catch (IOException ioe) {
				((ScannerActivity)context).showScanError(progressDlg);
				return;
			}
		} else {
			indexedFiles__index = null;
			certIndexedFiles__certsindex = null;
		}
		
		if (settings.isUseHeuristics()) {
			definitions.addAll(loadHeuristicApps(context));
			progressDlg.setProgress(progressDlg.getProgress() + 1);
			
			definitions.addAll(loadPresetApps(context));
			progressDlg.setProgress(progressDlg.getProgress() + 1);
		}
		
		if (settings.isIncludeAnalytics()) {
			definitions.addAll(loadAnalyticsApps(context));
			progressDlg.setProgress(progressDlg.getProgress() + 1);
		}
		
		if (settings.isIncludeAntitheft()) {
			try {
				definitions.addAll(loadCustomApps());
			} catch (IOException ioe) {
				((ScannerActivity)context).showScanError(progressDlg);
				return;
			}
		}
		
		// load whitelists
		List whitelist;
		try {
			whitelist = loadWhitelists(settings.isExcludeFamousApps(), settings.isExcludeSystemApps());
		} catch (IOException ioe) {
			((ScannerActivity)context).showWhitelistError(progressDlg);
			return;
		}
		
		progressDlg.setProgress(progressDlg.getProgress() + 1);
		
		// bundled permissions
		List bundledPermissions = loadBundledApps(context);
		progressDlg.setProgress(progressDlg.getProgress() + 1);
		
		// stored entries
		List scannerDatabase = scanStore.getWhitelist();
		progressDlg.setProgress(progressDlg.getProgress() + 1);
		
		// identity stealers
		List identityStealers = loadIdentityApps();
		progressDlg.setProgress(progressDlg.getProgress() + 1);
		
		// apks & components
		double progress_perunit = 0;
		// A single catch-all covers every step from here to the APK scan. An exception in any step
		// skips the remaining ones, but the lists keep what was found so far and are still
		// delivered.
		try {
			// Example: 150 apps, 40 processes and 10 services give 20/200 = 0.1 per unit, so the
			// three loops together advance the dialog by about 20. With 20 apps or fewer the value
			// stays 0 and those loops never move the dialog.
			if (appsData.size() > 20) {
				progress_perunit = 20.0 / ((double) appsData.size() + runningProcesses.size() + runningServices.size());
			}
			
			// add the heuristic whitelist
			scannerDatabase.addAll(loadHeuristicWhitelist());
			
			// check installed components
			progress = scanComponents(bundledPermissions, progressDlg, appsData, definitions, scannerDatabase, progress_perunit);
			
			// check running processes
			progress = scanRunningProcesses(progressDlg, runningProcesses, definitions, scannerDatabase, progress_perunit, progress);

			// check running services
			progress = scanRunningServices(progressDlg, runningServices, definitions, scannerDatabase, progress_perunit, progress);
			
			// check settings
			if (settings.isIncludeUnsecurePhoneSettings()) {
				// unknown sources
				if (!containsPackage(scannerDatabase, "no.package.phonesettings.unknownsources") 
						&& StringUtils.isOne(android.provider.Settings.Secure.getString(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS))) {
					// Unknown sources is reported when StringUtils.isOne accepts the secure
					// setting's value. The pseudo package name lets the user suppress this finding
					// by storing that name.
					ScanResult unSourcesResult = new ScanResult();
					unSourcesResult.setAppName(context.getString(R.string.unsecure_phonesettings_unknownsources_name));
					unSourcesResult.setThreatType(ThreatType.UNSECURE_PHONESETTINGS);
					unSourcesResult.setPackageName("no.package.phonesettings.unknownsources");
					unSourcesResult.setMalwareDescription(context.getString(R.string.unsecure_phonesettings_unknownsources));
					unsecureSettings.add(unSourcesResult);
				}
				
				// debugging enabled
				if (!containsPackage(scannerDatabase, "no.package.phonesettings.usbdebugging") 
						&& StringUtils.isOne(android.provider.Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ADB_ENABLED))) {
					// USB debugging is checked the same way through Settings.Secure.ADB_ENABLED,
					// with its own pseudo package name.
					ScanResult unSourcesResult = new ScanResult();
					unSourcesResult.setAppName(context.getString(R.string.unsecure_phonesettings_debuggingenabled_name));
					unSourcesResult.setThreatType(ThreatType.UNSECURE_PHONESETTINGS);
					unSourcesResult.setPackageName("no.package.phonesettings.usbdebugging");
					unSourcesResult.setMalwareDescription(context.getString(R.string.unsecure_phonesettings_debuggingenabled));
					unsecureSettings.add(unSourcesResult);
				}
				
				// data roaming
				if (!containsPackage(scannerDatabase, "no.package.phonesettings.dataroaming") 
						&& StringUtils.isOne(android.provider.Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DATA_ROAMING))) {
					// Data roaming follows the same pattern through Settings.Secure.DATA_ROAMING.
					ScanResult unSourcesResult = new ScanResult();
					unSourcesResult.setAppName(context.getString(R.string.unsecure_phonesettings_dataroaming_name));
					unSourcesResult.setThreatType(ThreatType.UNSECURE_PHONESETTINGS);
					unSourcesResult.setPackageName("no.package.phonesettings.dataroaming");
					unSourcesResult.setMalwareDescription(context.getString(R.string.unsecure_phonesettings_dataroaming));
					unsecureSettings.add(unSourcesResult);
				}
				
				// bluetooth
				if (!containsPackage(scannerDatabase, "no.package.phonesettings.bluetooth")) {
					try {
						// Bluetooth is read with getInt and counts only when it equals 1. A
						// missing setting throws SettingNotFoundException, which is only printed,
						// so no finding is added.
						if (android.provider.Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.BLUETOOTH_ON) == 1) {
							ScanResult unSourcesResult = new ScanResult();
							unSourcesResult.setAppName(context.getString(R.string.unsecure_phonesettings_bluetooth_name));
							unSourcesResult.setThreatType(ThreatType.UNSECURE_PHONESETTINGS);
							unSourcesResult.setPackageName("no.package.phonesettings.bluetooth");
							unSourcesResult.setMalwareDescription(context.getString(R.string.unsecure_phonesettings_bluetooth));
							unsecureSettings.add(unSourcesResult);
						}
					} catch (Settings.SettingNotFoundException e) {
						// Printing the stack trace keeps the missing setting from aborting the
						// rest of the scan inside the outer try.
						e.printStackTrace();
					}
				}
			}
			
			// newly installed apps since the last scan
			if (settings.isIncludeAppsMovement()) {
				// The saved list is read through callerContext, while scanNewlyInstalledApps saves
				// through the engine's context. The returned progress value is not used.
				scanNewlyInstalledApps(appsData, progress, loadInstalledApps(callerContext));
			}
			
			// device admins
			if (settings.isUseHeuristics()) {
		        // Device admins are checked only when heuristics are on, and they land in the
		        // heuristic list.
		        checkDeviceAdmins(bundledPermissions, appsData, scannerDatabase, callerContext);
			}
			
			// camera check
			if (settings.isIncludeCameraScan() 
					&& !containsPackage(scannerDatabase, "no.package.phonesettings.nocamerablocked")
					&& PackageUtils.isInstalled("net.telsabex.antispy.privacyscanner.plugin.camcheck", packageManager)) {
				// The plugin is driven in two steps: first its activity is started by explicit
				// component name, then a broadcast with its action asks it to check the camera. It
				// runs only when the camera scan is on, the finding is not suppressed, and the
				// plugin package is installed.
				Intent find= new Intent();
				find.setComponent(new ComponentName("net.telsabex.antispy.privacyscanner.plugin.camcheck", "net.telsabex.antispy.privacyscanner.plugin.camcheck.GetCalledActivity"));
				if (!activityMode) find.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // a service context needs a new task
				callerContext.startActivity(find);
				
				Intent intent = new Intent();
				intent.setAction("privacyscanner.plugin.camcheck.broadcast.sendreceive.checkcamera");
				callerContext.sendBroadcast(intent);
				
				// check result
				try {
					// A fixed one-second wait. The value read afterwards is whatever the plugin
					// has stored at that moment, which may still be from an earlier run.
					Thread.sleep(1000); // give the plugin time to store its result
				} catch (InterruptedException ie) { }
				
				String typesave = PrefsHelper.getString("cameracheck", "", callerContext);
				// Three outcomes: "blocked" adds nothing, "unblocked" adds the not-blocked
				// finding, and any other value, including the default when the key is absent, adds
				// the could-not-be-checked finding.
				if (!"blocked".equals(typesave)) { 
					if ("unblocked".equals(typesave)) { 
						// camera not blocked
						ScanResult cameraCheckResult = new ScanResult();
						cameraCheckResult.setAppName(context.getString(R.string.unsecure_phonesettings_nocamerablocked_name));
						cameraCheckResult.setThreatType(ThreatType.UNSECURE_PHONESETTINGS);
						cameraCheckResult.setPackageName("no.package.phonesettings.nocamerablocked");
						cameraCheckResult.setMalwareDescription(context.getString(R.string.unsecure_phonesettings_nocamerablocked));
						unsecureSettings.add(cameraCheckResult);
					} else {
						// no answer from the plugin
						ScanResult cameraCheckResult = new ScanResult();
						cameraCheckResult.setAppName(context.getString(R.string.unsecure_phonesettings_nocamerablocked_name));
						cameraCheckResult.setThreatType(ThreatType.UNSECURE_PHONESETTINGS);
						cameraCheckResult.setPackageName("no.package.phonesettings.nocamerablocked");
						cameraCheckResult.setMalwareDescription(context.getString(R.string.unsecure_phonesettings_nocamerablocked_couldnotbechecked));
						unsecureSettings.add(cameraCheckResult);
					}
				}
			}
			
			// bad permissions
			if (settings.isIncludePermissions()) {
				// This check receives both the file whitelist and scannerDatabase. It is the only
				// place the file whitelist is used; the other helpers get scannerDatabase alone.
				checkBadPermissions(appsData, bundledPermissions, whitelist, scannerDatabase, settings.getPermissionLevel());
			}
			
			// scan the installed apks
			if (settings.isIncludeMalwareScan()) {
				// sizes are read but not used
				if (appsData.size() > 20) { 
					appsData.size();
					runningProcesses.size();
					runningServices.size();
					identityStealers.size();
					definitions.size();
				}
				
				// The APK scan runs last, so the duplicate tests of all earlier steps see none of
				// its results. It is skipped entirely if any earlier step inside the try threw.
				scanApks(bundledPermissions, progressDlg, appsData, scannerDatabase, progress, indexedFiles__index, certIndexedFiles__certsindex, settings);
			}
		} catch (Exception e) {
			// skip the rest of the scan
		}
		

		// any progress still missing?
		try {
        	// Forces the bar to 100 and pauses 700 ms so the full bar is visible before the
        	// results appear.
        	progressDlg.setProgress(100);
        	Thread.sleep(700);
		} catch (InterruptedException ie) {
	        
	    }
		
		// delete temp dir
		try { 
			// Removes the decrypted asset copies. Any exception, including failure to resolve the
			// directory, is ignored.
			FileUtils.deleteRecursively(context.getFilesDir().getCanonicalFile());
		} catch (Exception ignore) { }
		
		// send the results to the Activity
		if (activityMode) {
			((ScannerActivity)context).showResults(progressDlg, spyApps, heuristicSpyApps, badPermissionApps, unsecureSettings, analyticsApps, antiTheftApps, malwareScanApps, newlyInstalledApps);
		} else { // service mode
			// In service mode, resultsCached tells ScannerActivity that stored results are
			// waiting. ScanResults receives seven lists; newlyInstalledApps is not among them and
			// does not count toward the notification.
			ScannerActivity.resultsCached = true;
			
			ScanResults.setSpyAppResults(spyApps);
			ScanResults.setHeuristicResults(heuristicSpyApps);
			ScanResults.setAnalyticsResults(analyticsApps);
			ScanResults.setBadPermissionResults(badPermissionApps);
			ScanResults.setUnsecureSettingsResults(unsecureSettings);
			ScanResults.setAntiTheftResults(antiTheftApps);
			ScanResults.setMalwareResults(malwareScanApps);
			
			if (spyApps.isEmpty() && heuristicSpyApps.isEmpty() && analyticsApps.isEmpty() && badPermissionApps.isEmpty() && unsecureSettings.isEmpty() && antiTheftApps.isEmpty() && malwareScanApps.isEmpty()) {
				
			} else {
				// The notification is posted only when at least one of the seven lists is
				// non-empty. Tapping it opens ScannerActivity, and FLAG_AUTO_CANCEL removes it
				// after the tap.
				NotificationManager notifi = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				
			    Notification updatenotification = new Notification();
			    updatenotification.flags |= Notification.FLAG_AUTO_CANCEL;
			    updatenotification.icon = android.R.drawable.stat_sys_warning;
			    updatenotification.when = System.currentTimeMillis();
			    updatenotification.tickerText = context.getText(R.string.notification_background_scheduled_scanning_tickertext);
			    
			    Intent intent = new Intent(context, ScannerActivity.class);
			    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
			    
			    String notificationMessage_title = context.getText(R.string.notification_background_scheduled_scanning_title).toString();
			    String notificationMessage_contenttext = context.getText(R.string.notification_background_scheduled_scanning_contenttext).toString();
			    updatenotification.setLatestEventInfo(context, notificationMessage_title, notificationMessage_contenttext, pendingIntent);
			    
			    // Id 100 is cancelled before it is posted again, so at most one scan notification
			    // is shown at a time.
			    notifi.cancel(100);
			    notifi.notify(100, updatenotification);
			}
		}
		
		// remember the time of this scan
		String dateString = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, Locale.getDefault()).format(new Date());
		if (scanStore.getLastScan() == null) {
			scanStore.insertLastScan(dateString);
		} else {
			scanStore.updateLastScan(dateString);
		}
    }
	
	/**
	 * The context given to the constructor, not the callerContext passed to runScan.
	 */
	public final Context getContext() {
		return this.context;
	}
}
