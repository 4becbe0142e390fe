/*
 * Builds one analytics-category scan result for an installed app. The label, package name and icon
 * come from the ApplicationInfo, the short name and threat type come from the matched ScanResult,
 * and the description is the localized analytics text.
 */
package net.telsabex.antispy.privacyscanner13.scanutil;

import android.content.pm.ApplicationInfo;

import java.util.List;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.core.ScanResult;

final class AnalyticsAppCopyEntry extends ScanResult {
    /**
     * The engine that creates the entry; its package manager and context supply the label, the
     * icon and the strings.
     */
    final ScanEngine owner;

    AnalyticsAppCopyEntry(final ScanEngine engine, final ApplicationInfo applicationInfo, final ScanResult scanResult, final List permissions) {
        this.owner = engine;
        // Prefixing an empty string converts the CharSequence label to a String.
        this.setAppName("" + applicationInfo.loadLabel(engine.packageManager));
        this.setPackageName(applicationInfo.packageName);
        try {
            this.setIcon(applicationInfo.loadIcon(engine.getPackageManager()));
        } catch (Exception ex) {
            // the icon is optional; a failed load leaves it unset
        }
        this.setMalwareDescription(engine.getContext().getString(R.string.global_malware_description_analytics));
        this.setMalwareShortName(scanResult.getMalwareShortName());
        this.setThreatType(scanResult.getThreatType());
        this.setPermissions(permissions);
    }
}
