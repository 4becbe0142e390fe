/*
 * Small string helpers: positional placeholder filling, emptiness checks and a test for the value
 * 1.
 */
package net.telsabex.antispy.privacyscanner13.scanutil;

public final class StringUtils {

    public static String format(final String string, final String... array) {
        String replace = string;
        for (int i = 0; i < array.length; ++i) {
            // Placeholders "{i}" are replaced in order, so format("{0} of {1}", "3", "5") gives "3
            // of 5". Text inserted for {0} is scanned again for later placeholders.
            replace = replace.replace("{" + i + "}", array[i]);
        }
        return replace;
    }

    public static boolean isNotEmpty(final String s) {
        return (s != null && s.length() > 0);
    }

    public static boolean equalsNonEmpty(final String first, final String second) {
        return isNotEmpty(first) && isNotEmpty(second) && first.equals(second);
    }

    /**
     * Returns true for "1", "01" or "+1". Null, blanks and non-numbers give false.
     */
    public static boolean isOne(final String s) {
        try {
            final int intValue = Integer.parseInt(s);
            boolean b = false;
            if (intValue == 1) {
                b = true;
            }
            return b;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

}
