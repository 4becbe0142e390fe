/*
 * Base activity that requests a custom title bar and paints the window's decor view blue;
 * subclasses must set their content after super.onCreate, because window features have to be
 * requested first.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;

public abstract class SuperActivity extends Activity {

    private static final String TAG = SuperActivity.class.getSimpleName();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.getWindow().getDecorView().setBackgroundColor(Color.BLUE);
    }

}
