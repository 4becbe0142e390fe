/*
 * Finishes the scanner activity when OK is pressed on the non-cancelable scan-error dialog that
 * ScanErrorRunnable builds and hands this listener.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.content.DialogInterface;

final class ScanErrorOkListener implements DialogInterface.OnClickListener {

    final ScanErrorRunnable parent;

    ScanErrorOkListener(ScanErrorRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // user clicked ok
        parent.activity.finish();
    }

}
