/*
 * Finishes the scanner activity when OK is pressed on the non-cancelable dialog that
 * ScanResultsRunnable shows once every result list comes back empty.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.DialogInterface;

final class NothingFoundOkListener implements
        DialogInterface.OnClickListener {

    final ScanResultsRunnable parent;

    NothingFoundOkListener(ScanResultsRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // user clicked ok
        parent.activity.finish();
    }

}
