/*
 * Threat categories a ScanResult can carry; the whitelist stores each constant's name as text, so
 * renaming one changes stored values.
 */
package net.telsabex.antispy.privacyscanner13.core;

public enum ThreatType {
    SPYAPPS,
    SPYAPPS_HEURISTIC,
    SPYAPPS_HEURISTIC2,
    VIRUS,
    VIRUS_HEURISTIC,
    ANALYTICS,
    POTENTIALLY_UNWANTEND_APP,
    BADPERMISSIONS,
    UNSECURE_PHONESETTINGS,
    DEVICE_ADMINISTRATOR,
    ANTITHEFT,
    NEWLY_INSTALLED_APPS,
    MALWARE;
}
