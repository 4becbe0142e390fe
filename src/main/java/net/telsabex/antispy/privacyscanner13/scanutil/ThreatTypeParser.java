/*
 * Converts a threat type name from a rule line into the ThreatType used for findings, folding some
 * types into SPYAPPS.
 */
package net.telsabex.antispy.privacyscanner13.scanutil;

import net.telsabex.antispy.privacyscanner13.core.ThreatType;

public final class ThreatTypeParser {

    /**
     * Example: "ANALYTICS" returns ANALYTICS, while "VIRUS" returns SPYAPPS.
     */
    public static ThreatType parse(final String string) {
        ThreatType threatType;
        // ThreatType.valueOf needs the exact constant name. Unknown text throws
        // IllegalArgumentException and null throws NullPointerException, so callers see the
        // exception instead of a default.
        if (ThreatType.SPYAPPS.equals(ThreatType.valueOf(string))) {
            threatType = ThreatType.SPYAPPS;
        } else if (ThreatType.SPYAPPS_HEURISTIC.equals(ThreatType.valueOf(string))) {
            threatType = ThreatType.SPYAPPS_HEURISTIC;
        } else if (ThreatType.SPYAPPS_HEURISTIC2.equals(ThreatType.valueOf(string))) {
            threatType = ThreatType.SPYAPPS_HEURISTIC2;
        } else if ((ThreatType.VIRUS.equals(ThreatType.valueOf(string)))
                || (ThreatType.VIRUS_HEURISTIC.equals(ThreatType.valueOf(string)))) {
            threatType = ThreatType.SPYAPPS;
        } else if (ThreatType.UNSECURE_PHONESETTINGS.equals(ThreatType.valueOf(string))) {
            threatType = ThreatType.UNSECURE_PHONESETTINGS;
        }
        else if (ThreatType.BADPERMISSIONS.equals(ThreatType.valueOf(string))) {
            threatType = ThreatType.BADPERMISSIONS;
        } else if (ThreatType.ANALYTICS.equals(ThreatType.valueOf(string))) {
            threatType = ThreatType.ANALYTICS;
        } else if (ThreatType.ANTITHEFT.equals(ThreatType.valueOf(string))) {
            threatType =ThreatType.ANTITHEFT;
        } else if (ThreatType.POTENTIALLY_UNWANTEND_APP.equals(ThreatType.valueOf(string))) {
            threatType = ThreatType.POTENTIALLY_UNWANTEND_APP;
        }else if (ThreatType.MALWARE.equals(ThreatType.valueOf(string))) {
            threatType = ThreatType.MALWARE;
        } else {
            // Constants not named above, such as DEVICE_ADMINISTRATOR, also map to SPYAPPS.
            threatType = ThreatType.SPYAPPS;
        }
        return threatType;
    }

}
