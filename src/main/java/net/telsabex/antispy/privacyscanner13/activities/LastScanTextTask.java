/*
 * Background lookup of the last scan date for the start screen; it reads the date through its own
 * SettingsManager and posts the resulting string to LastScanTextTaskRunnable.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import net.telsabex.antispy.privacyscanner13.core.SettingsManager;

/**
 * Runs off the UI thread; the text is set on the UI thread by LastScanTextTaskRunnable.
 */
final class LastScanTextTask implements Runnable {
    final StartActivity activity;

    LastScanTextTask(StartActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // A SettingsManager of its own: the startup thread uses scanController at the same time,
        // and a DatabaseManager keeps only one connection, which each call closes.
        String latestScan = new SettingsManager(activity).getLastScan();
        // With no scan yet, the label shows its prefix and a trailing space, as StartupRunnable does.
        if (latestScan == null) {
            // An empty string instead of null keeps StringBuilder.append from writing the word
            // null into the label.
            latestScan = "";
        }
        // The string goes to the UI thread, because only that thread may change the TextView.
        activity.runOnUiThread(new LastScanTextTaskRunnable(this, latestScan));
    }
}
