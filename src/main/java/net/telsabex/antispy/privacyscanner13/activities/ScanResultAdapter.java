/*
 * Builds one list row per ScanResult. Each getView inflates rowlayout and fills the subject text
 * from the first category flag the result carries. It also wires the detail button to open that
 * result and sets the app icon, except on phone-settings rows.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.triposo.barone.EllipsizingTextView;

import java.util.List;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.core.ScanResult;

/**
 * Raw ArrayAdapter; items is the same list object passed to super, so both are indexed by the same
 * position.
 */
public final class ScanResultAdapter extends ArrayAdapter {
    public ScanResultAdapter(Activity context, List values) {
        super(context, R.layout.rowlayout, values);
        this.activity = context;
        this.items = values;
    }
    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        LayoutInflater inflater =
        	(LayoutInflater)
        	    activity.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE
                    );
        View rowView =
        	inflater.inflate(R.layout.rowlayout, parent, false);
        ScanResult appInfo = (ScanResult) items.get(position);
        final EllipsizingTextView applicationSubject =
        	(EllipsizingTextView) rowView
        	    .findViewById(R.id.application_subject);
        // Category checks run in this order: heuristic, analytics, unsecure phone settings, bad
        // permissions, newly installed, then the fallback. A result with several flags shows only
        // the first match's text.
        if (
            appInfo.isSpyAppsHeuristic()
        || appInfo.isSpyAppsHeuristic2()) {
            // The company is shown only when it differs from both defaultValue and defaultName;
            // otherwise the company label is followed by a blank.
            String company = "";
            if (
            	!ScanResult.defaultValue.equals(
		            appInfo.getCompany()
        		)
            	&& !ScanResult.defaultName.equals(
		            appInfo.getCompany()
		        )
            ) {
                company = appInfo.getCompany();
            }
            // Three lines: the headline, the name label with the malware short name, and the
            // company label with the company, e.g. "<headline>\n<name label> X\n<company label> "
            // when the company is a default.
            applicationSubject.setText(
        	    activity.getText(
                	R.string.scan_result_headline_heuristic
            	) + "\n"
            	+ activity.getText(
                    R.string.scan_result_lable_name
                ) + " "
            	+ appInfo.getMalwareShortName() + "\n"
                + activity.getText(
                    R.string.scan_result_lable_company
                ) + " " + company
            );
        } else if (appInfo.isAnalytics()) {
            String company = "";
            if (
            	!ScanResult.defaultValue.equals(
		            appInfo.getCompany()
        		)
            	&& !ScanResult.defaultName.equals(
		            appInfo.getCompany()
		        )
            ) {
                company = appInfo.getCompany();
            }
            applicationSubject.setText(
                activity.getText(
                    R.string.scan_result_lable_name
                ) + " "
            	+ appInfo.getAppName() + "\n"
                + activity.getText(
                    R.string.scan_result_lable_company
                ) + " " + company
            );
        } else if (appInfo.isUnsecurePhoneSettings()) {
            // Settings rows show only the name line, with no company.
            applicationSubject.setText(
                activity.getText(
                    R.string.scan_result_lable_name
                ) + " "
                + appInfo.getAppName()
            );
        } else if (appInfo.isBadPermissions()) {
            // Unlike the other branches, only defaultValue is blanked here; a company equal to
            // defaultName is shown as is.
            String company = "";
            if (
                ScanResult.defaultValue.equals(
                    appInfo.getCompany()
                )
            ) {
                company = "";
            } else {
                company = appInfo.getCompany();
            }
            applicationSubject.setText(
                activity.getText(
                    R.string.scan_result_lable_name
                ) + " "
            	+ appInfo.getAppName() + "\n"
                + activity.getText(
                    R.string.scan_result_lable_company
                ) + " " + company
            );
        } else if (appInfo.isNewlyInstalled()) {
            applicationSubject.setText(
                activity.getText(
                    R.string.scan_result_lable_name
                ) + " "
                + appInfo.getAppName()
            );
        } else {
            // The fallback branch labels the malware short name rather than the app name.
            String company = "";
		    if (
		    	!ScanResult.defaultValue.equals(
				    appInfo.getCompany()
				)
				&& !ScanResult.defaultName.equals(
				    appInfo.getCompany()
			    )
		    ) {
		    	company = appInfo.getCompany();
		    }
            applicationSubject.setText(
                activity.getText(
                    R.string.scan_result_lable_name
                )
                + " "
		        + appInfo.getMalwareShortName() + "\n"
                + activity.getText(
                    R.string.scan_result_lable_company
                )
                + " " + company
            );
        }
        Button detailButton =
            (Button)
            rowView.findViewById(
                R.id.scan_result_detail_button
            );
        detailButton.setClickable(true);
        // Each listener captures this row's ScanResult, so tapping opens details for that row even
        // after other rows are drawn.
        detailButton.setOnClickListener(
            new ScanResultDetailListener(this, appInfo)
        );
        // Phone-settings rows keep whatever image the freshly inflated layout defines.
        if (!appInfo.isUnsecurePhoneSettings()) {
            ImageView imageView = (ImageView) rowView.findViewById(
        	        R.id.iconImageFromApplication
        	    );
            imageView.setBackgroundDrawable(appInfo.getIcon());
        }
        return rowView;
    }
    /**
     * Package-private so ScanResultDetailListener can start activities from it.
     */
    final Activity activity;
    private final List items;
}
