/*
 * Lazily creates one instance whose private constructor sets up a pair of DES/CBC/PKCS5Padding
 * ciphers that share one key and IV, and offers a static helper that streams ciphertext through
 * the decrypting cipher. Only the constructor assigns the ciphers, and they are static fields, so
 * getInstance must have succeeded once before decryptStream is called. getInstance swallows any
 * setup exception and returns null, and the next call tries again.
 */
package net.telsabex.antispy.privacyscanner13.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DesCipher {
    private DesCipher() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, 0, key.length, "DES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        encryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        decryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // Modes 1 and 2 are Cipher.ENCRYPT_MODE and DECRYPT_MODE. Both ciphers use the same IV, so
        // every stream is CBC-chained from the same starting block.
        encryptCipher.init(1, secretKeySpec, ivParameterSpec);
        decryptCipher.init(2, secretKeySpec, ivParameterSpec);
    }

    public static DesCipher getInstance() {
        if (instance == null) {
            try {
                instance = new DesCipher();
            } catch (Exception e) {
                // On failure no instance is kept, so callers must check for null.
                instance = null;
            }
        }
        return instance;
    }

    public static void decryptStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        // CipherInputStream decrypts as it is read and removes the PKCS5 padding at the end of the
        // stream.
        CipherInputStream cipherInputStream = new CipherInputStream(inputStream, decryptCipher);
        try {
            byte[] bArr = new byte[1024];
            int read = cipherInputStream.read(bArr);
            // The loop ends when read returns -1 at the end of the stream. A return of 0 also ends
            // it.
            while (read > 0) {
                outputStream.write(bArr, 0, read);
                read = cipherInputStream.read(bArr);
            }
        } finally {
            // The finally closes all three streams even when reading or writing throws, so the
            // caller cannot use either stream afterwards.
            cipherInputStream.close();
            inputStream.close();
            outputStream.close();
        }
    }

    private static DesCipher instance;

    // Placeholder key
    private static final byte[] key = new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};

    /**
     * The IV has to be exactly 8 bytes, the DES block size. Otherwise init throws in the
     * constructor and getInstance returns null.
     */
    private static byte[] iv = new byte[]{(byte) 178, (byte) 18, (byte) 213, (byte) 178, (byte) 68, (byte) 173, (byte) 235, (byte) 124};

    /**
     * These ciphers are static, so every instance shares them.
     */
    private static Cipher encryptCipher;

    private static Cipher decryptCipher;
}
