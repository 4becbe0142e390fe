/*
 * Handles the dialog raised by DetailsReportSafeClickListener. On the positive button it builds a
 * subject and body from the app in CurrentAppHolder plus this application's own version. It then
 * hands a mailto intent to a chooser; other buttons do nothing.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.scanutil.StringUtils;

final class ReportSafeConfirmListener
	implements DialogInterface.OnClickListener {
    ReportSafeConfirmListener(DetailsReportSafeClickListener parent) {
        this.parent = parent;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // The version is this application's own versionName from its package info; it
                // becomes "" if the lookup throws NameNotFoundException.
                String version;
                try {
                    version =
                        parent.activity.getPackageManager()
                            .getPackageInfo(
                            	parent.activity.getPackageName(), 0
                            ).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    version = "";
                }
                String subject = "";
                // Apps flagged for bad permissions get the permission-specific subject string; all
                // others get the general one.
                if (CurrentAppHolder.getCurrentApp().isBadPermissions()) {
                    subject +=
                        parent.activity.getText(
                            R.string.applicationdetails_reportassafe_email_subject_permission
                        );
                } else {
                    subject +=
                        parent.activity.getText(
                            R.string.applicationdetails_reportassafe_email_subject
                        );
                }
                // ACTION_SENDTO with a mailto: URI limits the handlers offered to apps that accept
                // that scheme.
                final Intent emailIntent =
                     new Intent(android.content.Intent.ACTION_SENDTO);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(
                    android.content.Intent.EXTRA_SUBJECT,
                    subject
                );
                // getText returns a CharSequence; appending it to "" turns it into the String
                // template passed to StringUtils.format.
                String body = "";
                body +=
                    parent.activity.getText(
                        R.string.applicationdetails_reportassafe_email_body
                    );
                // Values go in a fixed order: app name, malware short name, company, threat type
                // lower-cased from its toString(), concatenated permissions, package name, then
                // this application's version.
                emailIntent.putExtra(
                    android.content.Intent.EXTRA_TEXT,
                    StringUtils.format(
                        body,
                        ApplicationDetailsActivity.displayValue(
                            CurrentAppHolder.getCurrentApp()
                                .getAppName()
                        ),
                        ApplicationDetailsActivity.displayValue(
                            CurrentAppHolder.getCurrentApp()
                                .getMalwareShortName()
                        ),
                        ApplicationDetailsActivity.displayValue(
                            CurrentAppHolder.getCurrentApp()
                                .getCompany()
                        ),
                        CurrentAppHolder.getCurrentApp()
                            .getThreatType().toString()
                            .toLowerCase(),
                        ApplicationDetailsActivity.concatenate(
                            CurrentAppHolder.getCurrentApp()
                                .getPermissions()

                        ),
                        CurrentAppHolder.getCurrentApp()
                            .getPackageName(),
                        version
                    )
                );
                emailIntent.setData(
                    Uri.parse(
                        "mailto:support@mail.example"
                    )
                );
                // createChooser shows an app picker titled with the chooser string instead of
                // launching a default handler directly.
                parent.activity.startActivity(
                    Intent.createChooser(
                        emailIntent,
                        parent.activity.getText(
                            R.string.applicationdetails_reportassafe_email_chooser
                        )
                    )
                );
                break;
        }
    }
    final DetailsReportSafeClickListener parent;
}
