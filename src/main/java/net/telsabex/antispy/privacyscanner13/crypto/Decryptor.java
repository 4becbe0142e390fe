/*
 * Turns ciphertext bytes into plaintext with a block cipher whose algorithm and transformation
 * names are built from strings passed through Rot13Decoder.rot13 and Strings. The constructor
 * builds the key spec and the Cipher once, and decrypt reinitialises that same Cipher before every
 * call, so one instance can serve several separate messages in turn.
 */
package net.telsabex.antispy.privacyscanner13.crypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class Decryptor {
    private Cipher cipher;

    private SecretKeySpec keySpec;

    public Decryptor() throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException {
        // This key spec is a digest of a fixed string, made with an algorithm name that goes
        // through rot13, so the digest length sets the key length.
        this.keySpec = new SecretKeySpec(MessageDigest.getInstance(Rot13Decoder.rot13("ZQ0")).digest("2131099650".getBytes("UTF-8")), Rot13Decoder.rot13("NRF"));
        // The derived key is replaced by an all-zero key
        this.keySpec = new SecretKeySpec(new byte[16], Rot13Decoder.rot13("NRF"));
        // transformation is a static field, so it is built when the class loads and is ready here
        // even though it is declared further down.
        this.cipher = Cipher.getInstance(transformation);
    }

    public final byte[] decrypt(byte[] bArr) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // Mode 2 is Cipher.DECRYPT_MODE. Reinitialising on each call resets the cipher, so an
        // earlier doFinal leaves no state behind.
        this.cipher.init(2, this.keySpec);
        return this.cipher.doFinal(bArr);
    }

    /**
     * Joins three rot13-decoded pieces into the transformation string. The 18 is only the starting
     * capacity, and the builder grows if the text is longer.
     */
    private static final String transformation = new StringBuilder(18).append(Rot13Decoder.rot13("NRF")).append(Rot13Decoder.rot13(Strings.getPartOne())).append(Rot13Decoder.rot13(Strings.getPartTwo())).toString();
    public static final String className = Decryptor.class.getName();
}
