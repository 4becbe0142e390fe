/*
 * Derives a spy-app ScanResult for one installed app from a matched record. The description, icon,
 * threat type, company and permissions are copied, the app name is the caller's summary, and the
 * package name comes from the ApplicationInfo.
 */
package net.telsabex.antispy.privacyscanner13.scanutil;

import android.content.pm.ApplicationInfo;

import net.telsabex.antispy.privacyscanner13.core.ScanResult;

final class SpyAppEntry extends ScanResult {
    final ScanEngine owner;

    SpyAppEntry(final ScanEngine engine, final String summary, final ScanResult scanResult, final ApplicationInfo applicationInfo) {
        this.owner = engine;
        this.setAppName(summary);
        // The short name is the matched record's app name.
        this.setMalwareShortName(scanResult.getAppName());
        this.setPackageName(applicationInfo.packageName);
        this.setIcon(scanResult.getIcon());
        this.setMalwareDescription(scanResult.getMalwareDescription());
        this.setThreatType(scanResult.getThreatType());
        this.setCompany(scanResult.getCompany());
        this.setPermissions(scanResult.getPermissions());
    }
}
