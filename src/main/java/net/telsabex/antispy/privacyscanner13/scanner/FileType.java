/*
 * Names the kinds of scanned file. ApkScanner uses each constant's name() as a key into its
 * signature map and picks a map per target type.
 */
package net.telsabex.antispy.privacyscanner13.scanner;

public enum FileType {
    APK,
    CLASSES_DEX,
    RESOURCES_ARSC,
    CERT_RSA
}
