/*
 * Renders each whitelisted scan result as one list row. Each row has a text block with the app
 * name and, for most kinds of result, its company. It also has a details button that opens the
 * whitelist details screen for that result, and the app icon decoded from stored bytes. Rows are
 * built from the list given at construction, indexed by position.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.triposo.barone.EllipsizingTextView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.core.ScanResult;

public final class WhitelistAdapter extends ArrayAdapter {
  final Activity activity;
  /**
   * The same list handed to ArrayAdapter; getView reads results from it by position and casts each
   * one to ScanResult.
   */
  private final List items;

  public WhitelistAdapter(Activity activity, List items) {
    super(activity, R.layout.rowlayout, items);
    this.activity = activity;
    this.items = items;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = (LayoutInflater) this.activity
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A fresh row is inflated on every call, using the parent only for layout params and not
    // attaching to it.
    View rowview = inflater.inflate(R.layout.whitelistrowlayout, parent, false);
    ScanResult result = (ScanResult) this.items.get(position);
    EllipsizingTextView subject = (EllipsizingTextView) rowview
        .findViewById(R.id.application_subject);
    // The spy-heuristic, analytics and fallback branches build the same two lines. For example, a
    // result whose company equals defaultValue or defaultName shows the name line, a newline, then
    // the company label followed by a space and nothing else.
    if (result.isSpyAppsHeuristic()
        || result.isSpyAppsHeuristic2()) {
      String company = null;
      if (ScanResult.defaultValue.equals(result.getCompany())
          || ScanResult.defaultName.equals(result.getCompany())) {
        company = "";
      } else {
        company = result.getCompany();
      }
      subject.setText(new StringBuilder(6)
          .append(this.activity.getText(R.string.scan_result_lable_name)).append(" ")
          .append(result.getAppName())
          .append('\n')
          .append(this.activity.getText(R.string.scan_result_lable_company)).append(" ")
          .append(company).toString());
    } else if (result.isAnalytics()) {
      String company = null;
      if (ScanResult.defaultValue.equals(result.getCompany())
          || ScanResult.defaultName.equals(result.getCompany())) {
        company = "";
      } else {
        company = result.getCompany();
      }
      subject.setText(new StringBuilder(6)
          .append(this.activity.getText(R.string.scan_result_lable_name)).append(" ")
          .append(result.getAppName())
          .append('\n')
          .append(this.activity.getText(R.string.scan_result_lable_company)).append(" ")
          .append(company).toString());
    } else if (result.isUnsecurePhoneSettings()) {
      // Phone-setting results show only the name line, with no company line.
      subject.setText(new StringBuilder(3)
          .append(this.activity.getText(R.string.scan_result_lable_name)).append(" ")
          .append(result.getAppName()).toString());
    } else if (result.isBadPermissions()) {
      String company = null;
      // Only defaultValue is blanked in this branch, so a company equal to defaultName is printed
      // as it is.
      if (ScanResult.defaultValue.equals(result.getCompany())) {
        company = "";
      } else {
        company = result.getCompany();
      }
      subject.setText(new StringBuilder(6)
          .append(this.activity.getText(R.string.scan_result_lable_name)).append(" ")
          .append(result.getAppName())
          .append('\n')
          .append(this.activity.getText(R.string.scan_result_lable_company)).append(" ")
          .append(company).toString());
    } else {
      String company = null;
      if (ScanResult.defaultValue.equals(result.getCompany())
          || ScanResult.defaultName.equals(result.getCompany())) {
        company = "";
      } else {
        company = result.getCompany();
      }
      subject.setText(new StringBuilder(6)
          .append(this.activity.getText(R.string.scan_result_lable_name)).append(" ")
          .append(result.getAppName())
          .append('\n')
          .append(this.activity.getText(R.string.scan_result_lable_company)).append(" ")
          .append(company).toString());
    }
    final Button button = (Button) rowview
        .findViewById(R.id.settings_whitelist_result_detail_button);
    button.setClickable(true);
    // Each button gets its own listener bound to this row's result, so the details screen opens
    // for the tapped row.
    button.setOnClickListener(new WhitelistItemClickListener(this, result));
    // Phone-setting rows get no icon, so the image view keeps whatever the inflated layout gives
    // it.
    if (!result.isUnsecurePhoneSettings()) {
      final byte[] iconBytes = result.getIconBytes();
      final InputStream input = new ByteArrayInputStream(iconBytes);
      // Decodes the stored icon bytes into a drawable, which is then set as the image view's
      // background.
      Drawable image = Drawable.createFromStream(input, "");
      ImageView iv = (ImageView) rowview.findViewById(R.id.iconImageFromApplication);
      iv.setBackgroundDrawable(image);
    }
    return rowview;
  }
}
