/*
 * Builds the finding for an app registered as a device administrator. It uses a fixed short name
 * and the DEVICE_ADMINISTRATOR threat type, the caller's summary as app name, package name and
 * icon from the ApplicationInfo, a localized description and the given permissions.
 */
package net.telsabex.antispy.privacyscanner13.scanutil;

import android.content.pm.ApplicationInfo;

import java.util.List;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.core.ScanResult;
import net.telsabex.antispy.privacyscanner13.core.ThreatType;

final class DeviceAdminEntry extends ScanResult {
    final ScanEngine owner;

    DeviceAdminEntry(final ScanEngine engine, final String summary, final ApplicationInfo applicationInfo, final List permissions) {
        this.owner = engine;
        this.setMalwareShortName("DeviceAdministrator");
        this.setAppName(summary);
        this.setPackageName(applicationInfo.packageName);
        try {
            this.setIcon(applicationInfo.loadIcon(engine.getPackageManager()));
        } catch (Exception ex) {
            // the icon is optional; a failed load leaves it unset
        }
        this.setMalwareDescription(engine.getContext().getString(R.string.global_malware_description_deviceadmin));
        this.setThreatType(ThreatType.DEVICE_ADMINISTRATOR);
        // No matched record is involved, so the company is set to an empty string instead of being
        // left unset.
        this.setCompany("");
        this.setPermissions(permissions);
    }
}
