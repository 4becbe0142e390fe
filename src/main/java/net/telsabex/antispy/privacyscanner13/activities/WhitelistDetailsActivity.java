/*
 * Shows the details of the app held in CurrentAppHolder. Every lookup calls getCurrentApp() and
 * dereferences the result directly, so the holder must contain an app. onCreate decodes the stored
 * icon and fills the name, company, description, malware short name, recommendation and permission
 * texts. It then hides rows according to the app's category flags: the short-name row needs one of
 * seven threat flags, and the recommendation row needs the spy-app or anti-theft flag. The
 * bad-permission and unsecure-settings flags hide further rows. The report-as-safe button is
 * hidden for analytics, unsecure-settings and device-administrator entries.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.util.List;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.core.ScanResult;
import net.telsabex.antispy.privacyscanner13.core.ScanSettings;
import net.telsabex.antispy.privacyscanner13.core.SettingsManager;

public class WhitelistDetailsActivity extends Activity {

    private static final String TAG = WhitelistDetailsActivity.class.getSimpleName();
    
    WhitelistDetailsActivity activity;

    SettingsManager scanController;

    // Utilities
    // -------------------------------------------------------------------------

    public static String displayOrNotAvailable(String text) {
        // Both placeholder markers from ScanSettings map to "Not available"; any other value, null
        // included, is returned unchanged, because equals(null) is false.
        if (ScanSettings.unavailableText.equals(text)
                || ScanSettings.unknownText.equals(text)) {
            return "Not available";
        }
        return text;

    }

    public static String joinLines(List values) {
        // Concatenates the entries with no separator: ["ab", "cd"] gives "abcd", and an empty list
        // gives "". Because of the unchecked cast, a non-String element fails with
        // ClassCastException inside the loop.
        StringBuilder sb = new StringBuilder();
        for (String value : (List<String>) values) {
            sb.append(value);
        }
        return sb.toString();
    }

    // ---------------------------------------------------------- onCreate ---
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scanController = new SettingsManager(this);
        this.activity = this;
        // requestWindowFeature has to come before setContentView; setFeatureInt then installs the
        // title layout.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.whitelistdetails);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.window_title);
        setTitle(R.string.app_name);

        ImageView iv = (ImageView) findViewById(R.id.settings_whitelist_iconImageFromApplication);
        // The icon bytes are decoded into a Drawable; if they are not a decodable image,
        // createFromStream returns null and the ImageView gets no background.
        byte[] ib = CurrentAppHolder.getCurrentApp().getIconBytes();
        Drawable drawable = Drawable.createFromStream(new ByteArrayInputStream(
                ib), "");
        iv.setBackgroundDrawable(drawable);

        TextView tv = (TextView) findViewById(R.id.settings_whitelist_applicationdetails_text_malwareshortname);
        TextView tvl = (TextView) findViewById(R.id.settings_whitelist_applicationdetails_label_malwareshortname);
        // Any of these seven category flags shows the malware short-name row; otherwise its label
        // and text are hidden and disabled.
        if (CurrentAppHolder.getCurrentApp().isAnalytics()
                || CurrentAppHolder.getCurrentApp()
                        .isPotentiallyUnwantedApp()
                || CurrentAppHolder.getCurrentApp().isSpyApps()
                || CurrentAppHolder.getCurrentApp().isSpyAppsHeuristic()
                || CurrentAppHolder.getCurrentApp().isSpyAppsHeuristic2()
                || CurrentAppHolder.getCurrentApp().isAntitheft()
                || CurrentAppHolder.getCurrentApp().isMalware()) {
            tvl.setText(R.string.applicationdetails_malwareshortname_spyapp_label);
            // Placeholder values are turned into "Not available" by displayOrNotAvailable.
            tv.setText(displayOrNotAvailable(CurrentAppHolder.getCurrentApp()
                    .getMalwareShortName()));
        } else {
            tvl.setVisibility(View.GONE);
            tvl.setEnabled(false);
            tv.setVisibility(View.GONE);
            tv.setEnabled(false);
        }

        tv = (TextView) findViewById(R.id.settings_whitelist_applicationdetails_text_name);
        tv.setText(CurrentAppHolder.getCurrentApp().getAppName());

        TextView ci = (TextView) findViewById(R.id.settings_whitelist_applicationdetails_text_company);
        // The company is shown only when it differs from both ScanResult.defaultValue and
        // ScanResult.defaultName; either default yields an empty text.
        ci.setText((!CurrentAppHolder.getCurrentApp().getCompany()
                .equals(ScanResult.defaultValue) && !CurrentAppHolder
                .getCurrentApp().getCompany().equals(ScanResult.defaultName)) ? CurrentAppHolder
                .getCurrentApp().getCompany() : "");

        TextView de = (TextView) findViewById(R.id.settings_whitelist_applicationdetails_text_description);
        // The description follows the same rule: either default becomes an empty string.
        de
                .setText((!CurrentAppHolder.getCurrentApp()
                        .getMalwareDescription().equals(ScanResult.defaultValue) && !CurrentAppHolder
                        .getCurrentApp().getMalwareDescription().equals(
                                ScanResult.defaultName)) ? CurrentAppHolder
                        .getCurrentApp().getMalwareDescription() : "");

        TextView re = (TextView) findViewById(R.id.settings_whitelist_applicationdetails_text_recommendation);
        TextView rel = (TextView) findViewById(R.id.settings_whitelist_applicationdetails_label_recommendation);

        // The recommendation row is kept only for spy apps and anti-theft apps, with defaults
        // shown as empty text; every other category hides both the label and the text.
        if (CurrentAppHolder.getCurrentApp().isSpyApps()
                || CurrentAppHolder.getCurrentApp().isAntitheft()) {
            if (CurrentAppHolder.getCurrentApp().getRecommendation().equals(
                    ScanResult.defaultValue)
                    || CurrentAppHolder.getCurrentApp().getRecommendation()
                            .equals(ScanResult.defaultName)) {
                re.setText("");
            } else {
                re.setText(CurrentAppHolder.getCurrentApp().getRecommendation());
            }
        } else {
            rel.setVisibility(View.GONE);
            rel.setEnabled(false);
            re.setVisibility(View.GONE);
            re.setEnabled(false);
        }

        // Bad-permission entries hide the company and description labels plus the company,
        // description and recommendation texts; the recommendation label is not touched here.
        if (CurrentAppHolder.getCurrentApp().isBadPermissions()) {
            TextView pl = (TextView) findViewById(R.id.settings_whitelist_applicationdetails_label_company);
            pl.setVisibility(View.GONE);
            pl.setEnabled(false);
            pl = (TextView) findViewById(R.id.settings_whitelist_applicationdetails_label_description);
            pl.setVisibility(View.GONE);
            pl.setEnabled(false);
            de.setVisibility(View.GONE);
            de.setEnabled(false);
            re.setVisibility(View.GONE);
            re.setEnabled(false);
            ci.setVisibility(View.GONE);
            ci.setEnabled(false);
        }

        tv = (TextView) findViewById(R.id.settings_whitelist_applicationdetails_text_permissions);
        // Null entries are skipped, and each kept entry ends with a newline: ["A", null, "B"]
        // becomes "A\nB\n". A null or empty list hides both the text and its label.
        if ((CurrentAppHolder.getCurrentApp().getPermissions() != null)
                && (CurrentAppHolder.getCurrentApp().getPermissions().size() > 0)) {
            final List<String> permissionList = CurrentAppHolder
                    .getCurrentApp().getPermissions();
            // 10 is only the starting capacity; the builder grows as needed.
            final StringBuilder permissionTextBuffer = new StringBuilder(10);

            for (final String line : permissionList) {
                if (line != null) {
                    permissionTextBuffer.append(line);
                    permissionTextBuffer.append("\n");
                }
            }
            tv.setText(permissionTextBuffer.toString());
        } else {
            tv.setVisibility(View.GONE);
            tv.setEnabled(false);
            // tv now refers to the permissions label; in the other branch it stays the permissions
            // text, and the unsecure-settings block below hides whichever view tv holds.
            tv = (TextView) findViewById(R.id.settings_whitelist_applicationdetails_label_permissions);
            tv.setVisibility(View.GONE);
            tv.setEnabled(false);
        }
        
        // Unsecure-settings entries hide the company and permission labels, the recommendation and
        // company texts, the short-name text and the icon.
        if (CurrentAppHolder.getCurrentApp().isUnsecurePhoneSettings()) {
            TextView pl = (TextView) findViewById(R.id.settings_whitelist_applicationdetails_label_company);
            pl.setVisibility(View.GONE);
            pl.setEnabled(false);

            pl = (TextView) findViewById(R.id.settings_whitelist_applicationdetails_label_permissions);
            pl.setVisibility(View.GONE);
            pl.setEnabled(false);

            re.setVisibility(View.GONE);
            re.setEnabled(false);
            ci.setVisibility(View.GONE);
            ci.setEnabled(false);
            tv.setVisibility(View.GONE);
            tv.setEnabled(false);
            // tv is reassigned to the malware short-name text so that the row's value is hidden
            // too.
            tv = (TextView) findViewById(R.id.settings_whitelist_applicationdetails_text_malwareshortname);
            tv.setVisibility(View.GONE);
            tv.setEnabled(false);
            iv = (ImageView) findViewById(R.id.settings_whitelist_iconImageFromApplication);
            iv.setEnabled(false);
            iv.setVisibility(View.GONE);
        }

        Button reportSafeButton = (Button) findViewById(R.id.settings_whitelist_button_reportassafe);
        reportSafeButton.setClickable(true);
        reportSafeButton.setOnClickListener(new ReportSafeClickListener(this));
        // The listener is attached first; the three checks that follow can then hide and disable
        // the button for analytics, unsecure-settings and device-administrator entries.
        if (CurrentAppHolder.getCurrentApp().isAnalytics()) {
            reportSafeButton.setEnabled(false);
            reportSafeButton.setVisibility(View.GONE);
        }

        // The remove button is set up for every entry and is not hidden by any category flag.
        Button whitelistremoveButton = (Button) findViewById(R.id.settings_whitelist_button_remove_from_whitelist);
        whitelistremoveButton.setClickable(true);
        whitelistremoveButton
                .setOnClickListener(new RemoveWhitelistClickListener(this));

        if (CurrentAppHolder.getCurrentApp().isUnsecurePhoneSettings()) {
            reportSafeButton.setEnabled(false);
            reportSafeButton.setVisibility(View.GONE);
        }

        if (CurrentAppHolder.getCurrentApp().isDeviceAdministrator()) {
            reportSafeButton.setEnabled(false);
            reportSafeButton.setVisibility(View.GONE);
        }

        Button backButton = (Button) findViewById(R.id.settings_whitelist_applicationdetails_back_button);
        backButton.setClickable(true);
        backButton.setOnClickListener(new CloseWhitelistClickListener(this));
    }
}
