/*
 * Maps a string character by character with a substitution that undoes itself, and the crypto
 * classes use it to turn stored text into algorithm and transformation names.
 */
package net.telsabex.antispy.privacyscanner13.crypto;

public final class Rot13Decoder {
    // Rotates letters by 13 and digits by 5
    public static String rot13(String str){
        // 100 is only the starting capacity, and longer input still works because the buffer
        // grows.
        StringBuffer retBuffer = new StringBuffer(100);
        for (int iterator = 0; iterator < str.length(); iterator++) {
            char ascii;
            int inputChar = str.charAt(iterator);
            // Uppercase A–Z (65–90) is shifted by 13 and wrapped. For example, 'X' (88) becomes
            // 101, and subtracting 26 gives 75, which is 'K'.
            if (inputChar >= 65 && inputChar <= 90) {
                inputChar += 13;
                ascii = (char) inputChar;
                if (inputChar > 90) {
                    ascii = (char) (inputChar - 26);
                } else {
                    ascii = (char) inputChar;
                }
            } else {
                ascii = (char) inputChar;
            }
            // Lowercase is checked after uppercase without clashing, because a shifted uppercase
            // letter always stays in A–Z. '\r' is 13. For example, 'z' (122) becomes 135, and
            // subtracting 26 gives 109, which is 'm'.
            if (ascii >= 'a' && ascii <= 122) {
                inputChar = ascii + '\r';
                ascii = (char) inputChar;
                if (inputChar > 122) {
                    ascii = (char) (inputChar - 26);
                } else {
                    ascii = (char) inputChar;
                }
            }
            // Digits swap halves: '7' becomes '2' and '2' becomes '7', so applying the method
            // twice gives back the input. Other characters pass through unchanged.
            if (ascii >= '5' && ascii <= '9') {
                ascii = (char) (ascii - 5);
            } else if (ascii >= '0' && ascii <= '4') {
                ascii = (char) (ascii + 5);
            }
            retBuffer.append(ascii);
        }
        return retBuffer.toString();
    }
}
