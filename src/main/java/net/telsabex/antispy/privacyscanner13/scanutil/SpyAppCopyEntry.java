/*
 * Builds a spy-app finding from an earlier matched ScanResult. It keeps the icon, description,
 * threat type, company and permissions, and shows the caller's summary as app name with the
 * package name from the ApplicationInfo.
 */
package net.telsabex.antispy.privacyscanner13.scanutil;

import android.content.pm.ApplicationInfo;

import net.telsabex.antispy.privacyscanner13.core.ScanResult;

final class SpyAppCopyEntry extends ScanResult {
    final ScanEngine owner;

    SpyAppCopyEntry(final ScanEngine engine, final String summary, final ScanResult scanResult, final ApplicationInfo applicationInfo) {
        this.owner = engine;
        this.setAppName(summary);
        // The matched record's app name becomes the short name.
        this.setMalwareShortName(scanResult.getAppName());
        this.setPackageName(applicationInfo.packageName);
        this.setIcon(scanResult.getIcon());
        this.setMalwareDescription(scanResult.getMalwareDescription());
        this.setThreatType(scanResult.getThreatType());
        this.setCompany(scanResult.getCompany());
        this.setPermissions(scanResult.getPermissions());
    }
}
