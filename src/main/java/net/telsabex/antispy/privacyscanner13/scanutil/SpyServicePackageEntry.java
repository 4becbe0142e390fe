/*
 * Records a running service matched as a spy app, with the name, threat type and company taken
 * from the matched ScanResult. A localized spy-app description and recommendation are added, and
 * the icon and permissions stay unset.
 */
package net.telsabex.antispy.privacyscanner13.scanutil;

import android.app.ActivityManager;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.core.ScanResult;

final class SpyServicePackageEntry extends ScanResult {
    final ScanEngine owner;

    SpyServicePackageEntry(final ScanEngine engine, final ScanResult scanResult, final ActivityManager.RunningServiceInfo runningServiceInfo) {
        this.owner = engine;
        this.setAppName(scanResult.getAppName());
        // The package-name slot holds the package of the service component.
        this.setPackageName(runningServiceInfo.service.getPackageName());
        this.setMalwareDescription(engine.getContext().getString(R.string.global_malware_description_spyapps));
        this.setRecommendation(engine.getContext().getString(R.string.applicationdetails_text_recommendation_spyapp));
        this.setThreatType(scanResult.getThreatType());
        this.setCompany(scanResult.getCompany());
    }
}
