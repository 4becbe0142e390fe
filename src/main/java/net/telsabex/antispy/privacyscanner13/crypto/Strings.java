/*
 * Supplies two fixed text pieces that Decryptor runs through rot13 to build its cipher
 * transformation.
 */
package net.telsabex.antispy.privacyscanner13.crypto;

public final class Strings {
	public static String getPartOne(){
        try {
			// Parsing these letters always throws NumberFormatException, which is swallowed, so
			// each getter always returns its literal.
			Integer.parseInt("NRF");
		} catch (NumberFormatException e) {
		}
		return "/RPO/";
	}

	public static String getPartTwo(){
        try {
			Integer.parseInt("NRF");
		} catch (NumberFormatException e) {
		}
		return "CXPF0Cnqqvat";
	}
}
