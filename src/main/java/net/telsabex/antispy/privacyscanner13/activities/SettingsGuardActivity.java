/*
 * List screen built from the main layout that wires only its scanner button, to a
 * NoOpGuardClickListener. Menu creation and item selection both return true, while item clicks and
 * onResume add nothing beyond the superclass.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import net.telsabex.antispy.privacyscanner13.R;

public class SettingsGuardActivity extends ListActivity implements OnItemClickListener {
	private static final String TAG = SettingsGuardActivity.class.getSimpleName();
    private Button scannerButton;
	private List items = new ArrayList();
	
	@Override
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	setContentView(R.layout.main);
    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
    	setTitle(R.string.app_name);
    	
        // Looks up settings_scanner_button inside the main layout. If that layout has no view with
        // this id, findViewById returns null and the next line throws.
        scannerButton = (Button) findViewById(R.id.settings_scanner_button);
        scannerButton.setClickable(true);
        scannerButton.setOnClickListener(new NoOpGuardClickListener(this));
        
    }

      
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    public void onItemClick(AdapterView parent, View v, int position, long id) {
    }
    
    
    protected void onResume() {
        super.onResume();
    }   
}
