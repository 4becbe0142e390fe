package net.telsabex.antispy.privacyscanner13.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import net.telsabex.antispy.privacyscanner13.R;

/**
 * Builds and shows dialogs, so it has to run on the UI thread.
 */
final class ScanErrorRunnable implements Runnable {
    /** parent activity. */
    final ScannerActivity activity;

    private final ProgressDialog dialog;

    /**
     * Creates the runnable that closes the progress dialog and shows the
     * scan error message.
     * 
     * @param activity
     *            ScannerActivity
     * @param dialog ProgressDialog
     */
    ScanErrorRunnable(ScannerActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // try to close the process-dialog
        try {
            // Failures while dismissing are swallowed so the error message still appears.
            dialog.dismiss();
        } catch (Exception e) {
            // do nothing
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancelable, so OK, which finishes the scanner screen, is the only exit.
        builder.setMessage(R.string.scan_result_error).setCancelable(false)
                .setPositiveButton("" + activity.getText(R.string.global_ok),
                        new ScanErrorOkListener(this));

        AlertDialog alert = builder.create();
        alert.show();
    }
}
