/*
 * Builds an anti-theft scan result from a matched result and the running service found for it. App
 * name, threat type and company are copied from the match, and the description and recommendation
 * are localized strings taken from the engine's context.
 */
package net.telsabex.antispy.privacyscanner13.scanutil;

import android.app.ActivityManager;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.core.ScanResult;

/**
 * Anti-theft result for a running service, keyed by the name of the process hosting it rather than
 * by the service's package; no icon or permissions.
 */
final class AntitheftServiceProcessEntry extends ScanResult {
    final ScanEngine owner;

    AntitheftServiceProcessEntry(final ScanEngine engine, final ScanResult scanResult, final ActivityManager.RunningServiceInfo runningServiceInfo) {
        this.owner = engine;
        this.setAppName(scanResult.getAppName());
        // RunningServiceInfo.process names the process the service runs in, which can differ from
        // the package name when a component runs in a separate process.
        this.setPackageName(runningServiceInfo.process);
        this.setMalwareDescription(engine.getContext().getString(R.string.global_malware_description_antitheft));
        this.setThreatType(scanResult.getThreatType());
        this.setCompany(scanResult.getCompany());
        // Uses the same recommendation text as spy app results.
        this.setRecommendation(engine.getContext().getString(R.string.applicationdetails_text_recommendation_spyapp));
    }
}
