package net.telsabex.antispy.privacyscanner13.state;

/**
 * Process-wide static state: the current language code, which starts as "EN", a flag for whether
 * settings were restarted, and a paused flag that the methods here can only clear. Values live
 * only as long as the process.
 */
public final class AppState {
    public static boolean isSettingsRestarted() {
        return settingsRestarted;
    }

    public static void setLanguage(String language) {
        AppState.language = language;
    }

    public static void setSettingsRestarted(boolean settingsRestarted) {
        AppState.settingsRestarted = settingsRestarted;
    }

    public static void clearPaused() {
        paused = false;
    }

    public static String getLanguage() {
        return language;
    }

    private static String language = "EN";
    private static boolean paused = false;
    private static boolean settingsRestarted = false;


}
