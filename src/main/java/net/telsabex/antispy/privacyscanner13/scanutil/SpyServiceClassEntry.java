/*
 * Describes a running service matched as a spy app. It copies the name, threat type and company
 * from the matched ScanResult and adds a localized spy-app description and recommendation.
 */
package net.telsabex.antispy.privacyscanner13.scanutil;

import android.app.ActivityManager;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.core.ScanResult;

final class SpyServiceClassEntry extends ScanResult {
    final ScanEngine owner;

    SpyServiceClassEntry(final ScanEngine engine, final ScanResult scanResult, final ActivityManager.RunningServiceInfo runningServiceInfo) {
        this.owner = engine;
        this.setAppName(scanResult.getAppName());
        // The package-name slot holds the component's short class name, without the package prefix
        // when the class lies in that package.
        this.setPackageName(runningServiceInfo.service.getShortClassName());
        this.setMalwareDescription(engine.getContext().getString(R.string.global_malware_description_spyapps));
        this.setRecommendation(engine.getContext().getString(R.string.applicationdetails_text_recommendation_spyapp));
        this.setThreatType(scanResult.getThreatType());
        this.setCompany(scanResult.getCompany());
    }
}
