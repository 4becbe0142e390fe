package net.telsabex.antispy.privacyscanner13.state;

public final class ScanSettings {
    public static boolean isScanning() {
        return scanning;
    }

    public static void setLanguage(String language) {
        ScanSettings.language = language;
    }

    public static void setScanning(boolean scanning) {
        ScanSettings.scanning = scanning;
    }

    public static void clearPaused() {
        paused = false;
    }

    public static String getLanguage() {
        return language;
    }

    private static String language = "EN";
    private static boolean paused = false;
    private static boolean scanning = false;


}
