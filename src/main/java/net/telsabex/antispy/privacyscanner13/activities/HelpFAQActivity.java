/*
 * Shows the help screen with a back button and an online button. The online button's listener gets
 * the help URL, read once from a string resource in onCreate. The static openUrl starts a view
 * intent for a given activity, but only for web URLs.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import net.telsabex.antispy.privacyscanner13.R;

public class HelpFAQActivity extends Activity {
   private static final String TAG = HelpFAQActivity.class.getSimpleName();
   private Button backButton;
   private Button onlineButton;

   // Only web links are opened
   static void openUrl(HelpFAQActivity activity, String url) {
      if(url.startsWith("http://") || url.startsWith("https://")) {
         Intent intent = new Intent(Intent.ACTION_VIEW);
         intent.setData(Uri.parse(url));
         activity.startActivity(intent);
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
      this.setContentView(R.layout.helpfaq);
      this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
      this.backButton = (Button)this.findViewById(R.id.about_back_button);
      this.backButton.setClickable(true);
      this.backButton.setOnClickListener(new HelpFaqFinishListener(this));
      // The resource text is converted to a plain String, which is then fixed for this listener's
      // lifetime.
      String helpUrl = this.getText(R.string.helpfaq_url).toString();
      this.onlineButton = (Button)this.findViewById(R.id.helpfaq_question_online_button);
      this.onlineButton.setClickable(true);
      this.onlineButton.setOnClickListener(new HelpFaqLinkListener(this, helpUrl));
   }
}
