/*
 * Keeps the result lists for each scan category and the current scan stage in static fields, so
 * anything in the process can read what an earlier step stored. Setters store the given list
 * reference, and getters return the stored reference, so a change made through either is seen by
 * every reader. Values last until the process ends or a setter replaces them.
 */
package net.telsabex.antispy.privacyscanner13.state;

import java.util.ArrayList;
import java.util.List;

public final class ScanResults {
    /**
     * Each list starts empty, so a getter called before any setter returns an empty list rather
     * than null. After a setter is given null, the getters return null.
     */
    private static List spyAppResults = new ArrayList();

    private static List heuristicResults = new ArrayList();

    private static List unsecureSettingsResults = new ArrayList();

    private static List analyticsResults = new ArrayList();
    private static List badPermissionResults = new ArrayList();
    private static List antiTheftResults = new ArrayList();
    private static List malwareResults = new ArrayList();
    private static List newlyInstalledResults = new ArrayList();

    /**
     * Starts at 0 and holds whatever setStage last stored, with no range check.
     */
    private static int stage = 0;

    public static List getUnsecureSettingsResults() {
        return unsecureSettingsResults;
    }

    public static void setStage(int i){
        stage = i;
    }

    public static void setUnsecureSettingsResults(List list) {
        unsecureSettingsResults = list;
    }

    public static int getStage() {
        return stage;
    }

    public static void setSpyAppResults(List list) {
        spyAppResults = list;
    }

    public static List getSpyAppResults() {
        return spyAppResults;
    }

    public static void setHeuristicResults(List list) {
        heuristicResults = list;
    }

    public static List getHeuristicResults() {
        return heuristicResults;
    }

    public static void setAnalyticsResults(List list) {
        analyticsResults = list;
    }

    public static List getAnalyticsResults() {
        return analyticsResults;
    }

    public static void setBadPermissionResults(List list) {
        badPermissionResults = list;
    }

    public static List getBadPermissionResults() {
        return badPermissionResults;
    }

    public static void setAntiTheftResults(List list) {
        antiTheftResults = list;
    }

    public static List getAntiTheftResults() {
        return antiTheftResults;
    }

    public static void setMalwareResults(List list) {
        malwareResults = list;
    }

    public static List getMalwareResults() {
        return malwareResults;
    }

    public static void setNewlyInstalledResults(List list) {
        newlyInstalledResults = list;
    }

    public static List getNewlyInstalledResults() {
        return newlyInstalledResults;
    }
}
