/*
 * Shows one scan result taken from CurrentAppHolder and decides which labels and buttons stay
 * visible. onCreate first fills the text fields. It then runs a fixed series of checks on the
 * result's flags, and later checks override earlier ones on the same views. Bad-permission and
 * unsafe-phone-setting entries hide fields, a selected entry brings back report-as-safe, a device
 * administrator hides it again, and a newly installed entry shows description and recommendation
 * again. A final check shows change-settings for administrators and phone settings. Each button
 * gets a listener object constructed with this activity.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.core.ScanResult;
import net.telsabex.antispy.privacyscanner13.core.ScanSettings;
import net.telsabex.antispy.privacyscanner13.core.SettingsManager;

/**
 * Shows the entry held by CurrentAppHolder, so that entry has to be set before this activity
 * starts.
 */
public class ApplicationDetailsActivity extends Activity {
   private static final String TAG = ApplicationDetailsActivity.class.getSimpleName();
   /**
    * Created anew in each onCreate, with this activity as its context.
    */
   SettingsManager settingsManager;
   /**
    * Set to this activity in onCreate.
    */
   ApplicationDetailsActivity context;

   /**
    * Returns the value unless it equals one of the two placeholders that ScanSettings copies from
    * ScanResult, in which case it returns "Not available". A null value is returned as is, because
    * equals(null) is false.
    */
   public static String displayValue(String value) {
      return !ScanSettings.unavailableText.equals(value) && !ScanSettings.unknownText.equals(value)?value:"Not available";
   }

   /**
    * Joins the parts with no separator, so ["ab", "cd"] gives "abcd" and an empty list gives "".
    * Every element is cast to String, so any other type throws ClassCastException.
    */
   public static String concatenate(List parts) {
      StringBuilder builder = new StringBuilder();
      Iterator iterator = parts.iterator();

      while(iterator.hasNext()) {
         String part = (String)iterator.next();
         builder.append(part);
      }

      return builder.toString();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.settingsManager = new SettingsManager(this);
      this.context = this;
      this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
      this.setContentView(R.layout.applicationdetails);
      this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
      this.setTitle(R.string.app_name);
      Button changeSettingsButton = (Button)this.findViewById(R.id.applicationdetails_button_changesettings);
      ImageView iconView = (ImageView)this.findViewById(R.id.iconImageFromApplication);
      // The icon is set as the view's background rather than as its image.
      iconView.setBackgroundDrawable(CurrentAppHolder.getCurrentApp().getIcon());
      TextView malwareShortNameText = (TextView)this.findViewById(R.id.applicationdetails_text_malwareshortname);
      TextView malwareShortNameLabel = (TextView)this.findViewById(R.id.applicationdetails_label_malwareshortname);
      // The short-name row is hidden only when none of the seven flags is set. If any one is set,
      // the same spy-app label is used.
      if(!CurrentAppHolder.getCurrentApp().isAnalytics() && !CurrentAppHolder.getCurrentApp().isPotentiallyUnwantedApp() && !CurrentAppHolder.getCurrentApp().isSpyApps() && !CurrentAppHolder.getCurrentApp().isSpyAppsHeuristic() && !CurrentAppHolder.getCurrentApp().isSpyAppsHeuristic2() && !CurrentAppHolder.getCurrentApp().isAntitheft() && !CurrentAppHolder.getCurrentApp().isMalware()) {
         malwareShortNameLabel.setVisibility(View.GONE);
         malwareShortNameLabel.setEnabled(false);
         malwareShortNameText.setVisibility(View.GONE);
         malwareShortNameText.setEnabled(false);
      } else {
         malwareShortNameLabel.setText(R.string.applicationdetails_malwareshortname_spyapp_label);
         malwareShortNameText.setText(CurrentAppHolder.getCurrentApp().getMalwareShortName());
      }

      TextView nameText = (TextView)this.findViewById(R.id.applicationdetails_text_name);
      nameText.setText(CurrentAppHolder.getCurrentApp().getAppName());
      TextView packageText = (TextView)this.findViewById(R.id.applicationdetails_text_package);
      packageText.setText(CurrentAppHolder.getCurrentApp().getPackageName());
      TextView companyLabel = (TextView)this.findViewById(R.id.applicationdetails_label_company);
      TextView companyText = (TextView)this.findViewById(R.id.applicationdetails_text_company);
      String company;
      // A company equal to either placeholder is shown as blank. getCompany must not return null,
      // or equals throws.
      if(!CurrentAppHolder.getCurrentApp().getCompany().equals(ScanResult.defaultValue) && !CurrentAppHolder.getCurrentApp().getCompany().equals(ScanResult.defaultName)) {
         company = CurrentAppHolder.getCurrentApp().getCompany();
      } else {
         company = "";
      }

      companyText.setText(company);
      TextView descriptionText = (TextView)this.findViewById(R.id.applicationdetails_text_description);
      String description;
      // Uses the same placeholder rule as company, applied to the malware description.
      if(!CurrentAppHolder.getCurrentApp().getMalwareDescription().equals(ScanResult.defaultValue) && !CurrentAppHolder.getCurrentApp().getMalwareDescription().equals(ScanResult.defaultName)) {
         description = CurrentAppHolder.getCurrentApp().getMalwareDescription();
      } else {
         description = "";
      }

      descriptionText.setText(description);
      TextView recommendationText = (TextView)this.findViewById(R.id.applicationdetails_text_recommendation);
      TextView recommendationLabel = (TextView)this.findViewById(R.id.applicationdetails_label_recommendation);
      // A recommendation is shown only for spy-app or antitheft results.
      if(!CurrentAppHolder.getCurrentApp().isSpyApps() && !CurrentAppHolder.getCurrentApp().isAntitheft()) {
         recommendationLabel.setVisibility(View.GONE);
         recommendationLabel.setEnabled(false);
         recommendationText.setVisibility(View.GONE);
         recommendationText.setEnabled(false);
      } else {
         recommendationText.setText(CurrentAppHolder.getCurrentApp().getRecommendation());
      }

      // For bad-permission results this hides the company and description rows and the
      // recommendation text. The recommendation label keeps whatever state the previous check gave
      // it.
      if(CurrentAppHolder.getCurrentApp().isBadPermissions()) {
         companyLabel.setVisibility(View.GONE);
         companyLabel.setEnabled(false);
         TextView descriptionLabel = (TextView)this.findViewById(R.id.applicationdetails_label_description);
         descriptionLabel.setVisibility(View.GONE);
         descriptionLabel.setEnabled(false);
         descriptionText.setVisibility(View.GONE);
         descriptionText.setEnabled(false);
         recommendationText.setVisibility(View.GONE);
         recommendationText.setEnabled(false);
         companyText.setVisibility(View.GONE);
         companyText.setEnabled(false);
      }

      TextView permissionsText = (TextView)this.findViewById(R.id.applicationdetails_text_permissions);
      // Lists permissions one per line, each followed by a newline, so ["A", "B"] becomes
      // "A\nB\n". A null or empty list hides both the text and its label.
      if(CurrentAppHolder.getCurrentApp().getPermissions() != null && CurrentAppHolder.getCurrentApp().getPermissions().size() > 0) {
         // 10 is only the starting capacity; the builder grows as needed.
         StringBuilder builder = new StringBuilder(10);
         Iterator permissionIterator = CurrentAppHolder.getCurrentApp().getPermissions().iterator();

         while(permissionIterator.hasNext()) {
            String permission = (String)permissionIterator.next();
            builder.append(permission);
            builder.append("\n");
         }

         permissionsText.setText(builder.toString());
      } else {
         permissionsText.setVisibility(View.GONE);
         permissionsText.setEnabled(false);
         TextView permissionsLabel = (TextView)this.findViewById(R.id.applicationdetails_label_permissions);
         permissionsLabel.setVisibility(View.GONE);
         permissionsLabel.setEnabled(false);
      }

      // For phone-setting entries this hides the company, permissions, recommendation text,
      // short-name text and icon. The short-name label keeps the state chosen earlier.
      if(CurrentAppHolder.getCurrentApp().isUnsecurePhoneSettings()) {
         companyLabel.setVisibility(View.GONE);
         companyLabel.setEnabled(false);
         TextView permissionsLabel = (TextView)this.findViewById(R.id.applicationdetails_label_permissions);
         permissionsLabel.setVisibility(View.GONE);
         permissionsLabel.setEnabled(false);
         recommendationText.setVisibility(View.GONE);
         recommendationText.setEnabled(false);
         companyText.setVisibility(View.GONE);
         companyText.setEnabled(false);
         permissionsText.setVisibility(View.GONE);
         permissionsText.setEnabled(false);
         malwareShortNameText.setVisibility(View.GONE);
         malwareShortNameText.setEnabled(false);
         iconView.setEnabled(false);
         iconView.setVisibility(View.GONE);
         // Only this one package name swaps change-settings for the block-camera button.
         if(CurrentAppHolder.getCurrentApp().getPackageName().equals("no.package.phonesettings.nocamerablocked")) {
            changeSettingsButton.setVisibility(View.GONE);
            Button blockCameraButton = (Button)this.findViewById(R.id.applicationdetails_button_blockcamera);
            blockCameraButton.setText(this.getText(R.string.applicationdetails_button_blockcamera));
            blockCameraButton.setVisibility(View.VISIBLE);
            ((Button)this.findViewById(R.id.applicationdetails_empty_button)).setVisibility(View.INVISIBLE);
            blockCameraButton.setClickable(true);
            blockCameraButton.setOnClickListener(new BlockCameraClickListener(this));
         }
      }

      Button whitelistButton = (Button)this.findViewById(R.id.applicationdetails_button_whitelist);
      whitelistButton.setClickable(true);
      whitelistButton.setOnClickListener(new WhitelistAddClickListener(this));
      Button reportSafeButton = (Button)this.findViewById(R.id.applicationdetails_button_reportassafe);
      reportSafeButton.setClickable(true);
      reportSafeButton.setOnClickListener(new DetailsReportSafeClickListener(this));
      // Analytics results lose report-as-safe here. A selected entry brings it back further down.
      if(CurrentAppHolder.getCurrentApp().isAnalytics()) {
         reportSafeButton.setEnabled(false);
         reportSafeButton.setVisibility(View.GONE);
      }

      Button uninstallButton = (Button)this.findViewById(R.id.applicationdetails_button_uninstall);
      uninstallButton.setClickable(true);
      uninstallButton.setOnClickListener(new UninstallClickListener(this));
      // Phone-setting entries get no uninstall or report-as-safe button. Every other entry has
      // change-settings hidden here, and it can reappear only in the final check.
      if(CurrentAppHolder.getCurrentApp().isUnsecurePhoneSettings()) {
         uninstallButton.setEnabled(false);
         uninstallButton.setVisibility(View.GONE);
         reportSafeButton.setEnabled(false);
         reportSafeButton.setVisibility(View.GONE);
      } else {
         changeSettingsButton.setEnabled(false);
         changeSettingsButton.setVisibility(View.GONE);
      }

      // A selected entry forces report-as-safe visible, even if the analytics or phone-setting
      // checks hid it.
      if(CurrentAppHolder.getCurrentApp().isSelected()) {
         whitelistButton.setEnabled(false);
         whitelistButton.setVisibility(View.GONE);
         reportSafeButton.setEnabled(true);
         reportSafeButton.setVisibility(View.VISIBLE);
      }

      // Runs after the selected check, so an administrator never shows report-as-safe or
      // uninstall.
      if(CurrentAppHolder.getCurrentApp().isDeviceAdministrator()) {
         reportSafeButton.setEnabled(false);
         reportSafeButton.setVisibility(View.GONE);
         uninstallButton.setEnabled(false);
         uninstallButton.setVisibility(View.GONE);
      }

      // A newly installed entry shows the remember button and replaces the description and
      // recommendation with fixed texts. It re-enables views that the bad-permission or
      // unsafe-setting checks may have hidden, and it hides whitelist, change-settings and
      // report-as-safe.
      if(CurrentAppHolder.getCurrentApp().isNewlyInstalled()) {
         Button rememberButton = (Button)this.findViewById(R.id.applicationdetails_button_rememberapp_newlyinstalledapp);
         rememberButton.setVisibility(View.VISIBLE);
         rememberButton.setOnClickListener(new RememberClickListener(this));
         companyLabel.setVisibility(View.GONE);
         companyText.setVisibility(View.GONE);
         descriptionText.setText(this.getText(R.string.applicationdetails_text_description_newlyinstalledapps));
         descriptionText.setVisibility(View.VISIBLE);
         descriptionText.setEnabled(true);
         recommendationText.setText(this.getText(R.string.applicationdetails_text_recommendation_newlyinstalledapps));
         recommendationText.setVisibility(View.VISIBLE);
         recommendationText.setEnabled(true);
         recommendationLabel.setVisibility(View.VISIBLE);
         recommendationLabel.setEnabled(true);
         whitelistButton.setEnabled(false);
         whitelistButton.setVisibility(View.GONE);
         changeSettingsButton.setEnabled(false);
         changeSettingsButton.setVisibility(View.GONE);
         reportSafeButton.setEnabled(false);
         reportSafeButton.setVisibility(View.GONE);
      }

      // This is the last visibility change. For administrators and phone settings it overrides
      // every earlier setting of this button, including the newly-installed one, and it is the
      // only place the button gets its listener.
      if(CurrentAppHolder.getCurrentApp().isDeviceAdministrator() || CurrentAppHolder.getCurrentApp().isUnsecurePhoneSettings()) {
         changeSettingsButton.setClickable(true);
         changeSettingsButton.setOnClickListener(new OpenSettingsClickListener(this));
         changeSettingsButton.setEnabled(true);
         changeSettingsButton.setVisibility(View.VISIBLE);
      }

      Button backButton = (Button)this.findViewById(R.id.applicationdetails_back_button);
      backButton.setClickable(true);
      backButton.setOnClickListener(new CloseDetailsClickListener(this));
   }
}
