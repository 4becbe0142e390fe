/*
 * Shows a long toast from a string resource when the scan has stayed at 99 percent. Toasts have to
 * be shown on the UI thread, so ApkScanner posts this through runOnUiThread.
 */
package net.telsabex.antispy.privacyscanner13.scanner;

import android.content.Context;
import android.widget.Toast;

import net.telsabex.antispy.privacyscanner13.R;

final class ScanToastRunnable implements Runnable
{
    private final Context context;
    final ApkScanner owner;

    ScanToastRunnable(ApkScanner apkscanner, Context context)
    {
        owner = apkscanner;
        this.context = context;
    }

    @Override
    public final void run()
    {
        Toast.makeText(context, R.string.scan_toast_99percent, Toast.LENGTH_LONG).show();
    }
}
