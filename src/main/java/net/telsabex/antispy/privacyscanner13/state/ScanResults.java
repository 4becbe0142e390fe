package net.telsabex.antispy.privacyscanner13.state;

import java.util.ArrayList;
import java.util.List;

public final class ScanResults {
    private static List classesResults = new ArrayList();

    private static List apkResults = new ArrayList();

    private static List resourceResults = new ArrayList();

    private static List certResults = new ArrayList();
    private static List dataResults = new ArrayList();
    private static List libResults = new ArrayList();
    private static List nativeResults = new ArrayList();
    private static List extraResults = new ArrayList();

    private static int stage = 0;

    public static List getResourceResults() {
        return resourceResults;
    }

    public static void setStage(int i){
        stage = i;
    }

    public static void setResourceResults(List list) {
        resourceResults = list;
    }

    public static int getStage() {
        return stage;
    }

    public static void setClassesResults(List list) {
        classesResults = list;
    }

    public static List getClassesResults() {
        return classesResults;
    }

    public static void setApkResults(List list) {
        apkResults = list;
    }

    public static List getApkResults() {
        return apkResults;
    }

    public static void setCertResults(List list) {
        certResults = list;
    }

    public static List getCertResults() {
        return certResults;
    }

    public static void setDataResults(List list) {
        dataResults = list;
    }

    public static List getDataResults() {
        return dataResults;
    }

    public static void setLibResults(List list) {
        libResults = list;
    }

    public static List getLibResults() {
        return libResults;
    }

    public static void setNativeResults(List list) {
        nativeResults = list;
    }

    public static List getNativeResults() {
        return nativeResults;
    }

    public static void setExtraResults(List list) {
        extraResults = list;
    }

    public static List getExtraResults() {
        return extraResults;
    }
}
