/*
 * Holds one detected threat: app identity, descriptive texts, threat category, an icon both as a
 * Drawable and as raw bytes, and a permission list. DatabaseManager fills it from whitelist rows
 * and writes it back through the same getters, though only iconBytes, not the Drawable, reaches
 * the database. Text fields start at defaultValue and the category at SPYAPPS until set, and each
 * is-method tests threatType against exactly one constant.
 */
package net.telsabex.antispy.privacyscanner13.core;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a report of one threat detected on a scan of applications
 * installed on the device.
 */
public class ScanResult {

    private int rowId;

    private Drawable icon;

    /**
     * May be null; insertWhitelistEntry then stores a one-byte placeholder, so bytes read back
     * from the whitelist are one byte long rather than null.
     */
    private byte[] iconBytes;

    /**
     * Raw list whose elements must be Strings, since insertWhitelistEntry casts each one.
     */
    private List permissions;

    private String title = "";

    private String summary = "";

    /**
     * With this default, a result never given a type reports isSpyApps as true.
     */
    private ThreatType threatType = ThreatType.SPYAPPS;

    /**
     * defaultValue is static, so it is already set when these instance fields initialize, even
     * though it is declared further down.
     */
    private String malwareShortName = defaultValue;

    private String malwareDescription = defaultValue;

    private String recommendation = defaultValue;

    private String company = defaultValue;

    public static String defaultName = "InitiallyEmptyValueNoRealNameHereJustADummy";

    public static String defaultValue = "InitEmptyDummy";

    private String appName = defaultValue;

    private String packageName = defaultValue;

    private String description = defaultValue;

    private boolean selected = false;

    public ScanResult() {
        // Starts with an empty list, and setPermissions ignores null, so getPermissions always
        // returns a list.
        permissions = new ArrayList();
    }

    public final void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    public final void setPermissions(List permissions) {
        if (permissions != null) {
            this.permissions = permissions;
        }
    }

    public final void setThreatType(ThreatType type) {
        this.threatType = type;
    }

    /**
     * Keeps the array reference itself, so later changes to the caller's array show through here.
     */
    public final void setIconBytes(byte[] iconString) {
        iconBytes = iconString;
    }

    public final boolean isSelected() {
        return selected;
    }

    /**
     * Returns the held list, not a copy, so callers that add to it change this result.
     */
    public final List getPermissions() {
        return permissions;
    }

    public final void setMalwareShortName(String shortname) {
        malwareShortName = shortname;
    }

    public final void setMalwareDescription(String malwareDescription) {
        this.malwareDescription = malwareDescription;
    }

    public final byte[] getIconBytes() {
        return iconBytes;
    }

    public final String getRecommendation() {
        return recommendation;
    }

    public final void setCompany(String company) {
        this.company = company;
    }

    public final String getMalwareShortName() {
        return malwareShortName;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getMalwareDescription() {
        return malwareDescription;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final ThreatType getThreatType() {
        return threatType;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final boolean isSpyApps() {
        // Calling equals on the constant makes these checks return false rather than throw when
        // threatType was set to null.
        return ThreatType.SPYAPPS.equals(threatType);
    }

    public final boolean isMalware() {
        return ThreatType.MALWARE.equals(threatType);
    }

    public final boolean isSpyAppsHeuristic() {
        return ThreatType.SPYAPPS_HEURISTIC.equals(threatType);
    }

    public final boolean isSpyAppsHeuristic2() {
        return ThreatType.SPYAPPS_HEURISTIC2.equals(threatType);
    }

    public final boolean isAntitheft() {
        return ThreatType.ANTITHEFT.equals(threatType);
    }

    public final boolean isPotentiallyUnwantedApp() {
        return ThreatType.POTENTIALLY_UNWANTEND_APP.equals(threatType);
    }

    public final boolean isDeviceAdministrator() {
        return ThreatType.DEVICE_ADMINISTRATOR.equals(threatType);
    }

    public final boolean isAnalytics() {
        return ThreatType.ANALYTICS.equals(threatType);
    }

    public final boolean isBadPermissions() {
        return ThreatType.BADPERMISSIONS.equals(threatType);
    }

    public final boolean isNewlyInstalled() {
        return ThreatType.NEWLY_INSTALLED_APPS.equals(threatType);
    }

    public final boolean isUnsecurePhoneSettings() {
        return ThreatType.UNSECURE_PHONESETTINGS.equals(threatType);
    }

    public final Drawable getIcon() {
        return icon;
    }

    public final String getCompany() {
        return company;
    }

    public final String getDescription() {
        return description;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final String getAppName() {
        return appName;
    }

}
