/*
 * Copies an earlier ScanResult into a new one for a given installed app. The app name is replaced
 * with the caller's value and the package name with the one from the ApplicationInfo, and the
 * earlier record's app name becomes the short name.
 */
package net.telsabex.antispy.privacyscanner13.scanutil;

import android.content.pm.ApplicationInfo;

import net.telsabex.antispy.privacyscanner13.core.ScanResult;

final class RecheckedEntry extends ScanResult {
    final ScanEngine owner;

    RecheckedEntry(final ScanEngine engine, final ScanResult scanResult, final String appName, final ApplicationInfo applicationInfo) {
        this.owner = engine;
        this.setMalwareShortName(scanResult.getAppName());
        this.setAppName(appName);
        this.setPackageName(applicationInfo.packageName);
        // The icon is taken over from the earlier record, not reloaded.
        this.setIcon(scanResult.getIcon());
        this.setMalwareDescription(scanResult.getMalwareDescription());
        this.setThreatType(scanResult.getThreatType());
        this.setCompany(scanResult.getCompany());
        this.setPermissions(scanResult.getPermissions());
    }
}
