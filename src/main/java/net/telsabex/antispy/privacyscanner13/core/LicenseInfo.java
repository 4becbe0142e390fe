/*
 * Holds the license row's valid and last-check texts as DatabaseManager read them; isValid turns
 * the valid text into a boolean.
 */
package net.telsabex.antispy.privacyscanner13.core;

public final class LicenseInfo {

    private String valid = Boolean.FALSE.toString();

    private String lastCheck = "";

    public LicenseInfo() {
    }

    public final void setValid(String valid) {
        this.valid = valid;
    }

    public final boolean isValid() {
        // Case-insensitive, so TRUE counts, while null or any other text gives false.
        return valid != null && valid.equalsIgnoreCase(Boolean.TRUE.toString());
    }

    public final String getValid() {
        return valid;
    }

    public final void setLastCheck(String lastCheckString) {
        this.lastCheck = lastCheckString;
    }

    public final String getLastCheck() {
        return lastCheck;
    }

}
