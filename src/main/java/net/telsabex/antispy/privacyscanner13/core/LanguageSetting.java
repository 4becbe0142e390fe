/*
 * Carries one LANGUAGESETTINGS row for DatabaseManager: its row id and a language code that stays
 * EN until setLanguage replaces it.
 */
package net.telsabex.antispy.privacyscanner13.core;

public final class LanguageSetting {

    private int rowId;

    public static String dummyName = "InitiallyEmptyValueNoRealNameHereJustADummy";

    private String language = "EN";

    public LanguageSetting() {
    }

    public final void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public final String getLanguage() {
        return language;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

}
