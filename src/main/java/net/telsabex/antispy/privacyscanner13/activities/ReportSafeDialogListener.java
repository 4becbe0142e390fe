/*
 * On confirmation, builds a report email about the current app. The subject depends on whether the
 * app was flagged for bad permissions. The body fills a template with the app's name, malware
 * short name, company, lower-cased threat type, joined permissions and package name, plus this
 * app's version. A chooser lets the user pick the mail app, and negative or neutral does nothing.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.scanutil.StringUtils;

final class ReportSafeDialogListener implements DialogInterface.OnClickListener {
  final ReportSafeClickListener parent;

  ReportSafeDialogListener(ReportSafeClickListener parent) {
    this.parent = parent;
  }

  public final void onClick(DialogInterface dialog, int which) {
    switch (which) {
    case DialogInterface.BUTTON_NEUTRAL:
    case DialogInterface.BUTTON_NEGATIVE:
      break; // Nothing

    case DialogInterface.BUTTON_POSITIVE:
      // Stays empty if the package manager cannot find this app's own package.
      String versionName = "";
      try {
        versionName = parent.activity.getPackageManager().getPackageInfo(
            parent.activity.getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
      }
      String subjectToAdd = "";
      if (CurrentAppHolder.getCurrentApp().isBadPermissions()) {
        subjectToAdd = parent.activity
            .getText(R.string.applicationdetails_reportassafe_email_subject_permission).toString();
      } else {
        subjectToAdd = parent.activity
            .getText(R.string.applicationdetails_reportassafe_email_subject).toString();
      }

      final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
      emailIntent.setType("text/plain");
      emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subjectToAdd);
      final String emailBody = parent.activity
          .getText(R.string.applicationdetails_reportassafe_email_body).toString();
      // Argument order must match the template's placeholders. Name, malware short name and
      // company pass through displayOrNotAvailable, permissions through joinLines, and the rest
      // are passed as they are.
      emailIntent.putExtra(
          Intent.EXTRA_TEXT,
          StringUtils
              .format(emailBody, new String[] { parent.activity
                  .displayOrNotAvailable(CurrentAppHolder.getCurrentApp().getAppName()),
                  parent.activity.displayOrNotAvailable(CurrentAppHolder.getCurrentApp()
                      .getMalwareShortName()),
                  parent.activity.displayOrNotAvailable(CurrentAppHolder.getCurrentApp()
                      .getCompany()), CurrentAppHolder.getCurrentApp().getThreatType().toString()
                      .toLowerCase(), parent.activity.joinLines(CurrentAppHolder.getCurrentApp()
                      .getPermissions()), CurrentAppHolder.getCurrentApp().getPackageName(),
                  versionName }));

      emailIntent.setData(Uri.parse("mailto:reports@mail.example"));
      // Email apps handle ACTION_SENDTO with a mailto URI, and the chooser shows the localized
      // title so the user picks one.
      parent.activity.startActivity(Intent.createChooser(emailIntent,
          parent.activity.getText(R.string.applicationdetails_reportassafe_email_chooser)));
      break;
    }
  }
}
