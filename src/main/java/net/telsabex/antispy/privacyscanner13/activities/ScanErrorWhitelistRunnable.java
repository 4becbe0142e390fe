package net.telsabex.antispy.privacyscanner13.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import net.telsabex.antispy.privacyscanner13.R;

/**
 * Builds and shows dialogs, so it has to run on the UI thread.
 */
final class ScanErrorWhitelistRunnable implements Runnable {
    /** parent activity. */
    final ScannerActivity activity;

    private final ProgressDialog dialog;

    /** Error message resource id. */
    private final int     errorMessageId;

    /**
     * Creates the runnable that closes the progress dialog and shows the
     * whitelist error message.
     * 
     * @param activity
     *            ScannerActivity
     * @param dialog ProgressDialog
     */
    ScanErrorWhitelistRunnable(ScannerActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        this.errorMessageId = R.string.scan_result_error_whitelist;
    }

    @Override
    public final void run() {
        // try to close the process-dialog
        try {
            // The dialog may already be gone or its window detached. Any exception is swallowed so
            // the error message still appears.
            dialog.dismiss();
        } catch (Exception e) {
            // do nothing
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancelable, so OK is the only way out, and OK finishes the scanner screen.
        builder.setMessage(errorMessageId)
                .setCancelable(false)
                .setPositiveButton("" + activity.getText(R.string.global_ok),
                        new ScanErrorWhitelistOkListener(this));

        AlertDialog alert = builder.create();
        alert.show();
    }
}
