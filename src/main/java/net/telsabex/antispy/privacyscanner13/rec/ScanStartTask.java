/*
 * Runnable that the alarm receiver gives to a new thread; when run, it starts the scanner service
 * with an explicit intent, and the service's onStart then launches the scan on a further thread.
 */
package net.telsabex.antispy.privacyscanner13.rec;

import android.content.Context;
import android.content.Intent;

import net.telsabex.antispy.privacyscanner13.service.ScannerService;

final class ScanStartTask implements Runnable
{
    final AlarmManagerBroadcastReceiver receiver;
    private final Context context;

    ScanStartTask(AlarmManagerBroadcastReceiver receiver, Context context)
    {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public final void run()
    {
        // just start the service in the background - no bound connection required
        Intent intent = new Intent(this.context, ScannerService.class);
        this.context.startService(intent);
    }
}
