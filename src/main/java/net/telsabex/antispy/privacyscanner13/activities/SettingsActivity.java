/*
 * Settings hub screen with four buttons: scanner settings, language, whitelist and back. Each
 * button gets its own listener, which receives this activity. onResume checks the shared AppState
 * flag. If the flag is unset, it sets the flag, finishes this activity and starts a fresh copy of
 * it; the new copy sees the flag set and stays.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.state.AppState;

public class SettingsActivity extends Activity
{
    private static final String TAG = SettingsActivity.class.getSimpleName();
    private Button scannerButton;
	private Button languageButton;
	private Button whitelistButton;
	private Button backButton;
	
	@Override
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        
        
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	setContentView(R.layout.settings);
    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
    	setTitle(R.string.app_name);
    	    	
    	scannerButton = (Button) findViewById(R.id.settings_scanner_button);
    	scannerButton.setClickable(true);
    	scannerButton.setOnClickListener(new OpenScannerSettingsListener(this));
    	
    	languageButton = (Button) findViewById(R.id.settings_language_button);
    	languageButton.setClickable(true);    	
    	languageButton.setOnClickListener(new OpenLanguageSettingsListener(this));
    	
    	whitelistButton = (Button) findViewById(R.id.settings_whitelist_button);
    	whitelistButton.setClickable(true);
    	whitelistButton.setOnClickListener(new OpenWhitelistListener(this));
    	
    	backButton = (Button) findViewById(R.id.settings_back_button);
    	backButton.setClickable(true);    	
    	backButton.setOnClickListener(new CloseSettingsListener(this));
    }

    @Override
    protected void onResume() 
    {
    		super.onResume();
    		// Restart the activity once when the flag is not yet set
    		if(AppState.isSettingsRestarted()==false)
    		{
    			// The flag is set before the restart. Otherwise the new instance would restart
    			// again in its own onResume, in an endless loop. Setting the flag back to false
    			// elsewhere causes exactly one more restart.
    			AppState.setSettingsRestarted(true);
    			finish();
    			startActivity(new Intent(this, this.getClass()));
    		}
    }   
}
