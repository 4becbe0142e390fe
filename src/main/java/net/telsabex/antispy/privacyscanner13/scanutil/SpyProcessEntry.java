/*
 * Describes a running process matched as a spy app. The name, threat type and company come from
 * the matched ScanResult, a localized spy-app description and recommendation are added, and no
 * icon or permissions are set.
 */
package net.telsabex.antispy.privacyscanner13.scanutil;

import android.app.ActivityManager;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.core.ScanResult;

final class SpyProcessEntry extends ScanResult {
    final ScanEngine owner;

    SpyProcessEntry(final ScanEngine engine, final ScanResult scanResult, final ActivityManager.RunningAppProcessInfo runningAppProcessInfo) {
        this.owner = engine;
        this.setAppName(scanResult.getAppName());
        // The package-name slot holds the process name reported by the ActivityManager.
        this.setPackageName(runningAppProcessInfo.processName);
        this.setMalwareDescription(engine.getContext().getString(R.string.global_malware_description_spyapps));
        this.setRecommendation(engine.getContext().getString(R.string.applicationdetails_text_recommendation_spyapp));
        this.setThreatType(scanResult.getThreatType());
        this.setCompany(scanResult.getCompany());
    }
}
