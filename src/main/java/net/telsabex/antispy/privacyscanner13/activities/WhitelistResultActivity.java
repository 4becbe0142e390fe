/*
 * Shows the whitelist in a list screen and loads it off the UI thread. onCreate applies the custom
 * title and the result layout, makes the list view clickable and creates the SettingsManager. It
 * then shows an indeterminate progress dialog with WhitelistLoadCancelListener and starts
 * LoadWhitelistRunnable on a new thread with this activity and that dialog.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.core.SettingsManager;

public class WhitelistResultActivity extends ListActivity {

    private static final String TAG = WhitelistResultActivity.class.getSimpleName();

    WhitelistAdapter adapter;

    WhitelistResultActivity context;

    SettingsManager scanController;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.result);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.window_title);
        setTitle(R.string.app_name);

        context = this;
        getListView().setClickable(true);

        scanController = new SettingsManager(this);

        // The dialog is indeterminate and cancelable; a cancel only hides it. The
        // loader is given the dialog so it can close it when done.
        ProgressDialog pd = ProgressDialog.show(context, "", getString(R.string.waitscreen_title), true, true, new WhitelistLoadCancelListener(this));

        // context and scanController are assigned before the loader thread starts, so both are set
        // when it runs.
        Thread t = new Thread(new LoadWhitelistRunnable(this, pd));
        t.start();

    }

    // ----------------------------------------------------------- Options ---

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the options menu has no entries.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    // ------------------------------------------------ Activity Lifecycle ---

    @Override
    protected void onResume() {
        super.onResume();
    }

}
