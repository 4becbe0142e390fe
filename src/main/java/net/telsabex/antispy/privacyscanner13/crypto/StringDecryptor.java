/*
 * Decodes Base64 text, decrypts it with a new Decryptor and reads the plaintext as UTF-8.
 */
package net.telsabex.antispy.privacyscanner13.crypto;

import android.util.Base64;

import net.telsabex.antispy.privacyscanner13.scanutil.StringUtils;

public final class StringDecryptor {

    /**
     * Returns null when StringUtils.isNotEmpty rejects the input, and also when Base64 decoding,
     * key setup or decryption throws, because the catch discards the exception. Callers cannot
     * tell these cases apart.
     */
    public static String decryptString(String str) {
        String str2 = null;
        if (StringUtils.isNotEmpty(str)) {
            try {
                byte[] bArr = new Decryptor().decrypt(Base64.decode(str, 0));
                str2 = new String(bArr, "UTF-8");
            } catch (Exception e) {
            }
        } else {
            str2 = null;
        }
        return str2;
    }

    /**
     * Lazily creates a single instance, although decryptString is static and needs none.
     */
    public static StringDecryptor getInstance() {
        if (instance == null) {
            instance = new StringDecryptor();
        }
        return instance;
    }

    private static StringDecryptor instance = null;
}
