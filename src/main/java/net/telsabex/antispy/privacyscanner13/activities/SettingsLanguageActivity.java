/*
 * Lets the user pick the app language from five radio buttons and save it. onCreate builds the
 * screen, registers this activity as the radio group's change listener and wires the save and back
 * buttons. It then shows a cancelable wait dialog while a LanguageCheckTask runs on a new thread.
 * Each check change writes a two-letter code into both the LanguageSetting held in preferences and
 * the language field, which getLanguage exposes.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.core.LanguageSetting;
import net.telsabex.antispy.privacyscanner13.core.SettingsManager;

public class SettingsLanguageActivity extends Activity implements RadioGroup.OnCheckedChangeListener
{
	private static final String TAG = SettingsLanguageActivity.class.getSimpleName();
	private RadioGroup languageGroup;
    private Button saveButton;
	private Button backButton;
	RadioButton deRadio;
	RadioButton enRadio;
	RadioButton esRadio;
	RadioButton ptRadio;
	RadioButton frRadio;
	/**
	 * Created along with the activity and updated on every check change, so it holds the latest
	 * selection even before save is pressed.
	 */
	final LanguageSetting preferences = new LanguageSetting();
	/**
	 * Keeps its initial value until the first check change, so getLanguage returns that value if
	 * no button has been checked yet.
	 */
	private String language = "";
	public final String getLanguage()
	{
		return language;
	}
	SettingsManager helper;
	
	// Closes the activity and starts it again
	static void restart(SettingsLanguageActivity activity)
	{
		// finish runs before startActivity, so pressing back from the new instance does not return
		// to this old one.
		activity.finish();
		activity.startActivity(new Intent(activity, activity.getClass()));
	}
	
	@Override
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        
        
        helper = new SettingsManager(this);
        
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	setContentView(R.layout.settingslanguage);
    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
    	setTitle(R.string.app_name);
    	    	
    	languageGroup = (RadioGroup) findViewById(R.id.settingslanguage_radio_choose_language_group);
    	// From now on, every check change in the group calls onCheckedChanged below, whether the
    	// user or code checks the button.
    	languageGroup.setOnCheckedChangeListener(this);
    	
    	deRadio = (RadioButton) findViewById(R.id.settingslanguage_radio_de);
    	enRadio = (RadioButton) findViewById(R.id.settingslanguage_radio_en);
    	esRadio = (RadioButton) findViewById(R.id.settingslanguage_radio_es);
    	ptRadio = (RadioButton) findViewById(R.id.settingslanguage_radio_pt);
    	frRadio = (RadioButton) findViewById(R.id.settingslanguage_radio_fr);
    	saveButton = (Button) findViewById(R.id.settingslanguage_save_button);
    	saveButton.setClickable(true);
    	saveButton.setOnClickListener(new SaveLanguageListener(this));
    	backButton = (Button) findViewById(R.id.settingslanguage_back_button);
    	backButton.setClickable(true);
    	backButton.setOnClickListener(new CloseLanguageListener(this));
    	
    	// The dialog is indeterminate and cancelable, and cancelling goes to
    	// LanguageCancelListener. The same dialog is handed to LanguageCheckTask.
    	final ProgressDialog initDialog = ProgressDialog.show(this, "", getString(R.string.waitscreen_title), true, true, new LanguageCancelListener(this));
        
        (new Thread(new LanguageCheckTask(this, initDialog))).start();
    }
    
    
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// The RadioButton which got checked
        RadioButton checkedRadioButton = (RadioButton)group.findViewById(checkedId);
        // Compares the checked id against each button in turn. For example, checking the French
        // button fails the de, en and es tests and stores FR in the frRadio branch.
        if(checkedRadioButton.getId()==deRadio.getId())
        {
        	preferences.setLanguage("DE");
        	language = "DE";
        }
        else if(checkedRadioButton.getId()==enRadio.getId())
        {
        	preferences.setLanguage("EN");
        	language = "EN";
        }
        else if(checkedRadioButton.getId()==esRadio.getId())
        {
        	preferences.setLanguage("ES");
        	language = "ES";
        }    
        else if(checkedRadioButton.getId()==frRadio.getId())
        {
        	preferences.setLanguage("FR");
        	language = "FR";
        }    
        else if(checkedRadioButton.getId()==ptRadio.getId())
        {
        	preferences.setLanguage("PT");
        	language = "PT";
        }    
        else
        {
        	// Any other button falls back to English
        	preferences.setLanguage("EN");
        	language = "EN";
        }
	}
}
