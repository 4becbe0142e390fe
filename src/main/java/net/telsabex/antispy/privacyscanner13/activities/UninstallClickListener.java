/*
 * Opens the system uninstall prompt for the package whose name is shown in the details screen's
 * package text view.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import net.telsabex.antispy.privacyscanner13.R;

final class UninstallClickListener implements View.OnClickListener {
    UninstallClickListener(ApplicationDetailsActivity activity) {
        this.activity = activity;
    }
    public final void onClick(View v) {
        // The name comes from the view's text, not from CurrentAppHolder; appending "" turns the
        // CharSequence into the String that fromParts needs.
        Uri packageURI =
            Uri.fromParts(
                "package",
                ((TextView) activity.findViewById(
                     R.id.applicationdetails_text_package
                )).getText() + "", null
            );
        Intent uninstallIntent =
            new Intent(Intent.ACTION_DELETE, packageURI);
        activity.startActivity(uninstallIntent);
    }
    final ApplicationDetailsActivity activity;
}
