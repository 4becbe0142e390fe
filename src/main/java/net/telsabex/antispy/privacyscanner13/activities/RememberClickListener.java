/*
 * Removes the current app's package from the listOfInstalledApps preference and shows a toast. It
 * uses the preference helpers with the details activity's context.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.view.View;
import android.widget.Toast;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.scanutil.PrefsHelper;
import net.telsabex.antispy.privacyscanner13.scanutil.ReplaceUtils;

final class RememberClickListener implements View.OnClickListener {
    RememberClickListener(ApplicationDetailsActivity activity) {
        this.activity = activity;
    }
    public final void onClick(View v) {
        // The stored value holds package names, each followed by ';'; a missing key reads as "".
        String installedApps =
            PrefsHelper.getString(
                "listOfInstalledApps", "", activity.context
            );
        // Removing "c.d;" from "a.b;c.d;" leaves "a.b;"; a package that is not in the list leaves
        // the value unchanged.
        installedApps =
            ReplaceUtils.replaceAll(
                installedApps,
                CurrentAppHolder.getCurrentApp().getPackageName() + ";",
                ""
            );
        PrefsHelper.putString(
            activity.context,
            "listOfInstalledApps", installedApps
        );
        Toast.makeText(
            activity.context,
            R.string.applicationdetails_text_remember_tooltip,
            Toast.LENGTH_LONG
        ).show();
    }
    final ApplicationDetailsActivity activity;
}
