/*
 * Button handler for CamBlockerMissingDialog: the positive button opens the camblocker package's
 * details page through a market: URI, and the negative button does nothing.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenMarketListener implements DialogInterface.OnClickListener {
    OpenMarketListener(CamBlockerMissingDialog parent) {
        this.parent = parent;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // If no installed app handles market: URIs, startActivity throws
                // ActivityNotFoundException.
                intent.setData(Uri.parse("market://details?id=net.telsabex.antispy.camblocker"));
		parent.parent.parent.activity.startActivity(intent);
                break;
            // The dialog closes itself after either button.
            case DialogInterface.BUTTON_NEGATIVE:
        	break;
        }
    }
    final CamBlockerMissingDialog parent;
}
