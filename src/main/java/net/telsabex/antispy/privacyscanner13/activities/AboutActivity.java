/*
 * Builds the about screen: a back button, a help button and a feedback button, each wired to a
 * listener object that is given this activity, plus a version label that gets the installed
 * version name appended. Two static helpers act on an activity passed to them: one starts the help
 * screen, the other shows a toast and then opens a chooser for sending an email.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import net.telsabex.antispy.privacyscanner13.R;

public class AboutActivity extends Activity {
   private static final String TAG = AboutActivity.class.getSimpleName();
   private Button backButton;
   private Button helpButton;
   private Button sendFeedbackButton;

   static void openHelp(AboutActivity activity) {
      activity.startActivity(new Intent(activity, HelpFAQActivity.class));
   }

   static void sendFeedback(AboutActivity activity) {
      // The toast is shown before the chooser starts, so it appears while the user is still
      // picking an app.
      Toast.makeText(activity.getBaseContext(), activity.getText(R.string.about_send_feedback_toast), Toast.LENGTH_LONG).show();
      Intent intent = new Intent(Intent.ACTION_SENDTO);
      // Only spaces in the built URI are turned into %20, and the body is left empty. For example,
      // a subject of "App feedback" becomes "App%20feedback".
      intent.setData(Uri.parse(("mailto:support@mail.example?subject=" + activity.getText(R.string.about_send_feedback_email_subject) + "&body=").replace(" ", "%20")));
      // The chooser lets the user pick which mail app handles the SENDTO intent. Its title is the
      // same subject text.
      activity.startActivity(Intent.createChooser(intent, activity.getText(R.string.about_send_feedback_email_subject)));
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The custom title must be requested before setContentView, and setFeatureInt must come
      // after it.
      this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
      this.setContentView(R.layout.about);
      this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
      this.backButton = (Button)this.findViewById(R.id.about_back_button);
      this.backButton.setClickable(true);
      this.backButton.setOnClickListener(new AboutCloseListener(this));
      this.helpButton = (Button)this.findViewById(R.id.main_help_button);
      this.helpButton.setClickable(true);
      this.helpButton.setOnClickListener(new AboutHelpClickListener(this));
      this.sendFeedbackButton = (Button)this.findViewById(R.id.about_send_feedback_button);
      this.sendFeedbackButton.setClickable(true);
      this.sendFeedbackButton.setOnClickListener(new SendFeedbackClickListener(this));
      TextView versionView = (TextView)this.findViewById(R.id.about_version_id);

      try {
         // Flag 0 asks for no extra package details, because only versionName is read.
         PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
         String versionName = packageInfo.versionName;
         // The space separates the label's existing text from the version. For example, "Version"
         // followed by "2.1" shows as "Version 2.1".
         versionView.append(" ");
         versionView.append(versionName);
      } catch (PackageManager.NameNotFoundException ignored) {
         // The version text stays as the layout defines it.
      }
   }
}
