/*
 * Turns an installed app matched in the analytics category into a ScanResult. Display data comes
 * from the ApplicationInfo and the short name and threat type come from the matched record; no
 * company or recommendation is set.
 */
package net.telsabex.antispy.privacyscanner13.scanutil;

import android.content.pm.ApplicationInfo;

import java.util.List;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.core.ScanResult;

final class AnalyticsAppEntry extends ScanResult {
    /**
     * The engine whose package manager and context are used during construction.
     */
    final ScanEngine owner;

    AnalyticsAppEntry(final ScanEngine engine, final ApplicationInfo applicationInfo, final ScanResult scanResult, final List permissions) {
        this.owner = engine;
        // The label is loaded through the package manager and made a String by concatenation.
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
