/*
 * Editor for scanner options: checkboxes, two spinners, a help button for each option, and save
 * and back buttons. onCreate looks up every view and attaches one listener object per view, each
 * receiving this activity. It then shows a cancelable wait dialog and runs LoadSettingsTask on a
 * background thread. loadSettings reads the stored settings and falls back to defaults. finish is
 * overridden so that every close first goes through CheckUnsavedChangesTask; closeActivity is the
 * path that really ends the activity.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.core.ScanSettings;
import net.telsabex.antispy.privacyscanner13.core.SettingsManager;

public class SettingsScannerActivity extends Activity
{
	private static final String TAG = SettingsScannerActivity.class.getSimpleName();
	CheckBox useHeuristicsCheckBox;
	CheckBox scanForPermissionsCheckBox;
	CheckBox includeSpyAppsCheckBox;
	CheckBox includeAnalyticsCheckBox;
	CheckBox includeUnsecurePhoneSettingsCheckBox;
	CheckBox scheduledScanningCheckBox;
	CheckBox includeScanCameraCheckBox;
	CheckBox excludeFamousAppsCheckBox;
	CheckBox includeAntiTheftCheckBox;
	CheckBox includeMalwareScanCheckBox;
	CheckBox excludeSystemAppsCheckBox;
	Spinner permissionsLevelSpinner;
	Spinner largeFilesSpinner;
	CheckBox includeAppsMovementCheckBox;
    private Button saveButton;
	private Button backButton;
	private Button spyAppsHelpButton;
	private Button permissionsHelpButton;
	private Button heuristicsHelpButton;
	private Button analyticsHelpButton;
	private Button unsecurePhoneSettingsHelpButton;
	private Button scheduledScanningHelpButton;
	private Button permissionsLevelHelpButton;
	private Button cameraHelpButton;
	private Button famousAppsHelpButton;
    private Button antiTheftHelpButton;
    private Button malwareScanHelpButton;
    private Button systemAppsHelpButton;
    private Button largeFilesHelpButton;
    private Button appsMovementHelpButton;
	/**
	 * Package-private so that the static loadSettings can reach it through the activity. It is
	 * assigned in onCreate, so loadSettings must not run before then.
	 */
	SettingsManager helper;

	// Returns the stored scanner settings, or the defaults when none are stored
	static ScanSettings loadSettings(SettingsScannerActivity activity)
	{
		// Only a null return triggers the defaults below; stored settings are returned as they
		// are. Note that the base context is passed, not the activity itself.
		ScanSettings settings = activity.helper.loadScanSettings(activity.getBaseContext());
		if(settings == null)
		{
			// Defaults: every option is on except camera scan and app movement, and famous and
			// system apps are excluded. The two spinner values are not set here and keep whatever
			// a new ScanSettings starts with.
			settings = new ScanSettings();
			settings.setBackgroundScanning(true);
			settings.setIncludeMalwareScan(true);
			settings.setIncludeUnsecurePhoneSettings(true);
			settings.setIncludeSpyApps(true);
			settings.setUseHeuristics(true);
			settings.setIncludeAnalytics(true);
			settings.setIncludeCameraScan(false);
			settings.setExcludeFamousApps(true);
			settings.setIncludeAntitheft(true);
			settings.setIncludePermissions(true);
			settings.setExcludeSystemApps(true);
			settings.setIncludeAppsMovement(false);
		}
		return settings;
	}

	/**
	 * Calls the superclass finish directly. This is how the activity actually closes, because this
	 * class's own finish never calls super.finish.
	 */
	public final void closeActivity()
	{
		super.finish();
	}
	
	@Override
    public void finish() 
	{
		(new Thread(new CheckUnsavedChangesTask(this))).start();
    
	}
	
	@Override
    public void onCreate(final Bundle icicle)
    {
        super.onCreate(icicle);
        
        // Created before the views and before LoadSettingsTask starts, because loadSettings reads
        // it through activity.helper.
        helper = new SettingsManager(this);
        
        // Must be requested before setContentView, and setFeatureInt only works after it, hence
        // this order.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

    	setContentView(R.layout.settingsscanner);
    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
    	setTitle(R.string.app_name);
    	    	
    	// All views are looked up before any listener is attached or the load task starts, so code
    	// run from those places finds the fields already set.
    	useHeuristicsCheckBox = (CheckBox) findViewById(R.id.settingsscanner_use_heuristics_checkbox);
        includeSpyAppsCheckBox = (CheckBox) findViewById(R.id.settingsscanner_include_spyapps_checkbox);
        includeAnalyticsCheckBox = (CheckBox) findViewById(R.id.settingsscanner_include_analytics_checkbox);
    	scanForPermissionsCheckBox = (CheckBox) findViewById(R.id.settingsscanner_scanfor_permissions_checkbox);
        includeUnsecurePhoneSettingsCheckBox = (CheckBox) findViewById(R.id.settingsscanner_include_unsecurephonesettings_checkbox);
        scheduledScanningCheckBox = (CheckBox) findViewById(R.id.settingsscanner_enable_scheduled_background_scanning_checkbox);
        permissionsLevelSpinner = (Spinner) findViewById(R.id.settingsscanner_custom_permissions_level_spinner);
        excludeFamousAppsCheckBox = (CheckBox) findViewById(R.id.settingsscanner_exclude_famousapps_checkbox);
        includeAntiTheftCheckBox = (CheckBox) findViewById(R.id.settingsscanner_include_antitheft_checkbox);
        includeMalwareScanCheckBox = (CheckBox) findViewById(R.id.settingsscanner_include_malwarescan_checkbox);
        excludeSystemAppsCheckBox = (CheckBox) findViewById(R.id.settingsscanner_exclude_systemapps_checkbox);
        largeFilesSpinner = (Spinner) findViewById(R.id.settingsscanner_custom_donotscanfileslargerthan_level_spinner);
        includeAppsMovementCheckBox = (CheckBox) findViewById(R.id.settingsscanner_include_appsmovement_checkbox);
        
        // These checkboxes get click listeners rather than change listeners, so they fire only on
        // user taps; setChecked calls from code do not trigger them.
        includeAppsMovementCheckBox.setOnClickListener(new AppsMovementToastListener(this));
        includeMalwareScanCheckBox.setOnClickListener(new MalwareScanPopupClickListener(this));
        
        scheduledScanningHelpButton = (Button) findViewById(R.id.settingsscanner_enable_scheduled_background_scanning_help);
    	scheduledScanningHelpButton.setOnClickListener(new ScheduledScanningHelpClickListener(this));
    	
        spyAppsHelpButton = (Button) findViewById(R.id.settingsscanner_include_spyapps_help);
    	spyAppsHelpButton.setOnClickListener(new SpyAppsHelpClickListener(this));
    	
    	heuristicsHelpButton = (Button) findViewById(R.id.settingsscanner_include_heuristics_help);
    	heuristicsHelpButton.setOnClickListener(new HeuristicHelpClickListener(this));
    	
    	analyticsHelpButton = (Button) findViewById(R.id.settingsscanner_include_analytics_help);
    	analyticsHelpButton.setOnClickListener(new AnalyticsHelpClickListener(this));
    	
    	permissionsHelpButton = (Button) findViewById(R.id.settingsscanner_scanfor_permissions_help);
    	permissionsHelpButton.setOnClickListener(new SuspiciousPermissionsHelpClickListener(this));

    	permissionsLevelHelpButton = (Button) findViewById(R.id.settingsscanner_custom_permissions_level_help);
    	permissionsLevelHelpButton.setOnClickListener(new CustomPermissionsHelpClickListener(this));
    	
    	unsecurePhoneSettingsHelpButton = (Button) findViewById(R.id.settingsscanner_include_unsecurephonesettings_help);
    	unsecurePhoneSettingsHelpButton.setOnClickListener(new UnsecurePhoneSettingsHelpClickListener(this));

    	// The camera checkbox is looked up here, among the help buttons, and also gets a click
    	// listener when it is tapped.
    	includeScanCameraCheckBox = (CheckBox) findViewById(R.id.settingsscanner_include_scan_camera_checkbox);
        includeScanCameraCheckBox.setOnClickListener(new CameraScanCheckBoxListener(this));
    	
        malwareScanHelpButton = (Button) findViewById(R.id.settingsscanner_include_malwarescan_help);
    	malwareScanHelpButton.setOnClickListener(new MalwareHelpListener(this));

    	largeFilesHelpButton = (Button) findViewById(R.id.settingsscanner_custom_donotscanfileslargerthan_level_help);
    	largeFilesHelpButton.setOnClickListener(new SizeLimitHelpListener(this));

    	cameraHelpButton = (Button) findViewById(R.id.settingsscanner_include_scan_camera_help);
    	cameraHelpButton.setOnClickListener(new CameraScanHelpListener(this));

    	famousAppsHelpButton = (Button) findViewById(R.id.settingsscanner_exclude_famousapps_help);
    	famousAppsHelpButton.setOnClickListener(new FamousAppsHelpListener(this));
    	
    	systemAppsHelpButton = (Button) findViewById(R.id.settingsscanner_exclude_systemapps_help);
    	systemAppsHelpButton.setOnClickListener(new SystemAppsHelpListener(this));

    	appsMovementHelpButton = (Button) findViewById(R.id.settingsscanner_include_appsmovement_help);
    	appsMovementHelpButton.setOnClickListener(new AppsMovementHelpListener(this));

    	antiTheftHelpButton = (Button) findViewById(R.id.settingsscanner_include_antitheft_help);
    	antiTheftHelpButton.setOnClickListener(new AntitheftHelpListener(this));

    	saveButton = (Button) findViewById(R.id.settingsscanner_save_button);
    	saveButton.setClickable(true);
    	// Saving goes through SaveScannerSettingsListener. The back button uses
    	// CloseScannerSettingsListener, not a direct call.
    	saveButton.setOnClickListener(new SaveScannerSettingsListener(this));
    	backButton = (Button) findViewById(R.id.settingsscanner_back_button);
    	backButton.setClickable(true);
    	backButton.setOnClickListener(new CloseScannerSettingsListener(this));
    	
        // The dialog is indeterminate and cancelable, and cancelling goes to
        // LoadSettingsCancelListener. The dialog is then passed to LoadSettingsTask, which runs
        // off the UI thread, so reading the settings does not block the screen.
        final ProgressDialog initDialog = ProgressDialog.show(this, "", getString(R.string.waitscreen_title), true, true, new LoadSettingsCancelListener(this));
        
        (new Thread(new LoadSettingsTask(this, initDialog))).start(); 
}
}
