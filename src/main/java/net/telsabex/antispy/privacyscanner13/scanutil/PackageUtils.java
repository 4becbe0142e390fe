/*
 * Checks whether a package name belongs to any installed application.
 */
package net.telsabex.antispy.privacyscanner13.scanutil;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Iterator;

public final class PackageUtils {

    public static boolean isInstalled(final String s, final PackageManager packageManager) {
        // This is a linear scan with no flags. The match is exact and case-sensitive, and a null
        // name returns false.
        final Iterator<ApplicationInfo> iterator = packageManager.getInstalledApplications(0).iterator();
        while (iterator.hasNext()) {
            if (iterator.next().packageName.equals(s)) {
                return true;
            }
        }
        return false;
    }

}
