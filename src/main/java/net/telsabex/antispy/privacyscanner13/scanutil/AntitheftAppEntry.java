/*
 * Produces the antitheft finding for one installed app from three sources: the caller's display
 * name, the package data and icon from the ApplicationInfo, and the short name, threat type and
 * company from the matched ScanResult.
 */
package net.telsabex.antispy.privacyscanner13.scanutil;

import android.content.pm.ApplicationInfo;

import java.util.List;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.core.ScanResult;

final class AntitheftAppEntry extends ScanResult {
    final ScanEngine owner;

    AntitheftAppEntry(final ScanEngine engine, final String appName, final ScanResult scanResult, final ApplicationInfo applicationInfo, final List permissions) {
        this.owner = engine;
        this.setAppName(appName);
        // The matched record's app name becomes the malware short name.
        this.setMalwareShortName(scanResult.getAppName());
        this.setPackageName(applicationInfo.packageName);
        try {
            this.setIcon(applicationInfo.loadIcon(engine.getPackageManager()));
        } catch (Exception ex) {
            // the icon is optional; a failed load leaves it unset
        }
        // Both the spy-app recommendation and the antitheft description are resolved from the
        // engine's context when the entry is built.
        this.setRecommendation(engine.getContext().getString(R.string.applicationdetails_text_recommendation_spyapp));
        this.setMalwareDescription(engine.getContext().getString(R.string.global_malware_description_antitheft));
        this.setThreatType(scanResult.getThreatType());
        this.setCompany(scanResult.getCompany());
        this.setPermissions(permissions);
    }
}
