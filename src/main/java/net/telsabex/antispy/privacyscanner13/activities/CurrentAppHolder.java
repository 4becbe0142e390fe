/*
 * Process-wide holder for the ScanResult opened from the result list. ScanResultDetailListener
 * sets it, and the details-screen listeners read it.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import net.telsabex.antispy.privacyscanner13.core.ScanResult;

public final class CurrentAppHolder {
    private static ScanResult currentApp = new ScanResult();
    public static ScanResult getCurrentApp() {
        return currentApp;
    }
    public static void setCurrentApp(ScanResult scanResult) {
    	currentApp = scanResult;
    }
}
