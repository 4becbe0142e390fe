/*
 * Maps a file type name to its FileType constant by exact, case-sensitive comparison.
 */
package net.telsabex.antispy.privacyscanner13.scanutil;

import net.telsabex.antispy.privacyscanner13.scanner.FileType;

public final class ScanFileTypeParser {

    /**
     * The known names are APK, CERT_RSA, CLASSES_DEX and RESOURCES_ARSC.
     */
    public static FileType parseFileType(final String string) {
        FileType fileType;
        if (FileType.APK.name().equals(string)) {
            fileType = FileType.APK;
        } else if (FileType.CERT_RSA.name().equals(string)) {
            fileType = FileType.CERT_RSA;
        } else if (FileType.CLASSES_DEX.name().equals(string)) {
            fileType = FileType.CLASSES_DEX;
        } else if (FileType.RESOURCES_ARSC.name().equals(string)) {
            fileType = FileType.RESOURCES_ARSC;
        } else {
            fileType = FileType.CLASSES_DEX;
        }
        return fileType;
    }

}
