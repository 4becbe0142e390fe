/*
 * Background job that runs a RefusingLicenseChecker check, passing a new LicenseCallback built on
 * the start activity with (byte) 0 as its second argument.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import com.a.a.a.a.RefusingLicenseChecker;

/**
 * Runs off the UI thread (loadInBackground). The callback posts any dialog through the activity's
 * handler.
 */
final class LicenseCheckTask implements Runnable {
    final StartActivity activity;

    LicenseCheckTask(StartActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        new RefusingLicenseChecker().check(new LicenseCallback(activity, (byte) 0));
    }
}
