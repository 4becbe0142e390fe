/*
 * Runs the main screen. onCreate wires the six buttons to their click listeners and creates the
 * SettingsManager. It then shows a non-cancelable horizontal progress dialog, hands it to a
 * StartupRunnable started on a new thread, and executes an EmptyAsyncTask. The static helpers take
 * the activity and launch the scanner, settings or about screen, open a web address, restart the
 * activity, or set startupDone. getScanResult and hasScanWarnings read stored data through
 * scanController, which exists only after onCreate. Each onResume starts a LastScanTextTask on a
 * fresh thread.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;

import com.adlib.sdk.core.control.AdController;
import com.adlib.sdk.core.control.AdHelper;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.core.LanguageSetting;
import net.telsabex.antispy.privacyscanner13.core.LicenseInfo;
import net.telsabex.antispy.privacyscanner13.core.SettingsManager;

/**
 * Controller of the main screen.
 */
public class StartActivity extends ListActivity {

    private static final String TAG = StartActivity.class.getSimpleName();
    
    private Button aboutButton;

    private Button startScanButton;

    private Button settingsButton;

    private Button exitButton;

    private Button helpButton;

    /**
     * Created in onCreate; getScanResult and hasScanWarnings dereference it, so calling them
     * before onCreate throws NullPointerException.
     */
    SettingsManager scanController;

    StartActivity activity;

    Button camBlockerButton;

    /**
     * Created in onCreate, so it is bound to the UI thread's looper.
     */
    Handler handler;

    AdHelper adHelper;

    AdController adController;

    /**
     * Set by markStartupDone() once the start-up work has run.
     */
    boolean startupDone = false;

    /** Salt bytes; replace with the application's own values. */
    static final byte[] encodedBlob = {
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0 };

    /**
     * Opens the given address in a viewer, only for http and https addresses.
     */
    static void openUrl(StartActivity activity, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        }
    }

    static void openScanner(StartActivity activity) {
        activity.startActivity(new Intent(activity, ScannerActivity.class));
    }

    static void openSettings(StartActivity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    static void openAbout(StartActivity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    /**
     * Finishes the activity and starts it again.
     */
    static void restart(StartActivity activity) {
        // finish() only marks this instance to close, so the startActivity call that follows still
        // runs and launches a fresh instance of the same class.
        activity.finish();
        activity.startActivity(new Intent(activity, activity.getClass()));
    }

    static void markStartupDone(StartActivity activity) {
        activity.startupDone = true;
    }
    
    /**
     * Gets the stored options, or a new empty instance if none are stored.
     * 
     * @return Returns the options.
     */
    public final LanguageSetting getScanResult() {
        // A null from the store is replaced by a new LanguageSetting, so callers never receive
        // null.
        LanguageSetting result = scanController.getLanguageSettings();
        if (result == null) {
            result = new LanguageSetting();
        }
        return result;
    }

    /**
     * Checks if the stored info is present and valid.
     * 
     * @return Returns true or false.
     */
    public final boolean hasScanWarnings() {
        // Returns true only when stored info exists and reports itself valid; a missing record
        // counts as false.
        LicenseInfo result = scanController.getScanResult();
        if (result == null) {
            return false;
        }

        if (result.isValid()) {
            return true;
        }
        return false;

    }

    /**
     * Starts the task on a background thread.
     */
    public final void loadInBackground() {
        // Each call starts a new thread, so repeated calls run independent LicenseCheckTask
        // instances.
        new Thread(new LicenseCheckTask(this)).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        handler = new Handler();
        // The custom title must be requested before setContentView, and its layout can be
        // installed with setFeatureInt only after it.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.main);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.window_title);

        this.startScanButton = (Button) findViewById(R.id.main_start_scan_button);
        startScanButton.setClickable(true);
        startScanButton.setOnClickListener(new ScanClickListener(this));

        this.settingsButton = (Button) findViewById(R.id.main_settings_button);
        settingsButton.setClickable(true);
        settingsButton.setOnClickListener(new OpenSettingsMenuListener(this));

        this.helpButton = (Button) findViewById(R.id.main_help_button);
        helpButton.setClickable(true);
        helpButton.setOnClickListener(new HelpFaqClickListener(this));

        this.camBlockerButton = (Button) findViewById(R.id.main_open_camblocker);
        camBlockerButton.setClickable(true);
        camBlockerButton.setOnClickListener(new LaunchCamblockerClickListener(this));

        this.aboutButton = (Button) findViewById(R.id.main_about_button);
        aboutButton.setClickable(true);
        aboutButton.setOnClickListener(new OpenAboutListener(this));

        this.exitButton = (Button) findViewById(R.id.main_exit_button);
        exitButton.setClickable(true);
        exitButton.setOnClickListener(new CloseClickListener(this));

        scanController = new SettingsManager(this);

        // The user cannot cancel this dialog; it is passed to StartupRunnable together with this
        // activity.
        ProgressDialog pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setTitle(getText(R.string.waitscreen_app_starting_title));
        pd.setCancelable(false);
        pd.show();
        Thread scanThread = new Thread(new StartupRunnable(this, pd));
        scanThread.start();

        new EmptyAsyncTask(this).execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adController is not assigned in this class, so the check keeps onDestroy from touching a
        // null controller.
        if (adController != null) {
            adController.destroy();
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each time the screen returns to the front, a new thread runs LastScanTextTask, so the UI
        // thread is not blocked.
        Thread t = new Thread(new LastScanTextTask(this));
        t.start();
    }
}
