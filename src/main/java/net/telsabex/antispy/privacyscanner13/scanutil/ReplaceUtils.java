/*
 * Replaces each occurrence of a substring, scanning left to right without rescanning inserted
 * text.
 */
package net.telsabex.antispy.privacyscanner13.scanutil;

public final class ReplaceUtils {

    // Returns null when any argument is null or the target is empty.
    public static String replaceAll(final String text, final String target, final String replacement) {
        String string = null;
        if (text != null && target != null && target.length() > 0 && replacement != null) {
            int index = text.indexOf(target);
            string = text;
            // The search resumes just past the inserted replacement, so replacement text that
            // contains the target is not replaced again. Example: replacing X with XX in "aXb"
            // gives "aXXb", and the next search starts at index 1+2=3 and finds nothing.
            for (; index >= 0; index = string.indexOf(target, replacement.length() + index)) {
                final String head = string.substring(0, index);
                final String tail = string.substring(target.length() + index);
                final int length = ((head == null) ? 0 : head.length()) + ((replacement == null) ? 0 : replacement.length());
                final StringBuffer sb = new StringBuffer(((tail == null) ? 0 : tail.length()) + length);
                sb.append(head).append(replacement).append(tail);
                string = sb.toString();
            }
        }
        return string;
    }
}
