/*
 * Finishes the scanner activity when OK is pressed on the non-cancelable whitelist-error dialog
 * built by ScanErrorWhitelistRunnable, reaching the activity through that runnable's activity
 * field.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.DialogInterface;

final class ScanErrorWhitelistOkListener implements
        DialogInterface.OnClickListener {

    final ScanErrorWhitelistRunnable parent;

    ScanErrorWhitelistOkListener(ScanErrorWhitelistRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // user clicked ok
        parent.activity.finish();
    }

}
