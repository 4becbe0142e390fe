/*
 * Builds a spy-app finding for an installed app from its own label, package name and icon. It adds
 * the matched record's short name, threat type and company, a localized spy-app description and
 * recommendation, and the caller's permission list.
 */
package net.telsabex.antispy.privacyscanner13.scanutil;

import android.content.pm.ApplicationInfo;

import java.util.List;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.core.ScanResult;

final class SpyAppLabelEntry extends ScanResult {
    final ScanEngine owner;

    SpyAppLabelEntry(final ScanEngine engine, final ApplicationInfo applicationInfo, final ScanResult scanResult, final List permissions) {
        this.owner = engine;
        // The label comes from the package manager and is turned into a String by concatenation.
        this.setAppName("" + applicationInfo.loadLabel(engine.packageManager));
        // The matched record's app name serves as the short name.
        this.setMalwareShortName(scanResult.getAppName());
        this.setPackageName(applicationInfo.packageName);
        try {
            this.setIcon(applicationInfo.loadIcon(engine.getPackageManager()));
        } catch (Exception ex) {
            // the icon is optional; a failed load leaves it unset
        }
        this.setMalwareDescription(engine.getContext().getString(R.string.global_malware_description_spyapps));
        this.setThreatType(scanResult.getThreatType());
        this.setRecommendation(engine.getContext().getString(R.string.applicationdetails_text_recommendation_spyapp));
        this.setCompany(scanResult.getCompany());
        this.setPermissions(permissions);
    }
}
