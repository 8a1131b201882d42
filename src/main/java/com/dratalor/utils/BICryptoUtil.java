/*
 * Encrypts and decrypts text with a password using password-based encryption (PBEWithMD5AndDES),
 * and carries the ciphertext as Base64. Both methods derive the key from the password, the shared
 * static salt and the iteration count in the same way. So decrypt can only read text from encrypt
 * when the password and both values match. Neither method keeps state between calls.
 */
package com.dratalor.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class BICryptoUtil {

    /**
     * Used both for key derivation and as a cipher parameter in each method. Changing it makes
     * text encrypted earlier unreadable.
     */
    static byte[] salt = {
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00
    };

    /**
     * Must equal the count used at encryption time, just as the salt must.
     */
    static int iterationCount = 19;

    /**
     * Reverses encrypt: Base64-decodes the text, decrypts it, then reads the bytes as UTF-8. A
     * wrong password or altered text can end in BadPaddingException from doFinal.
     */
    public static String decrypt(String password, String encryptedText) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        KeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, iterationCount);
        SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(keySpec);

        AlgorithmParameterSpec paramSpec = new PBEParameterSpec(salt, iterationCount);

        // The cipher is looked up by the key's own algorithm name, so it matches the factory used
        // above.
        Cipher decryptCipher = Cipher.getInstance(key.getAlgorithm());

        decryptCipher.init(Cipher.DECRYPT_MODE, key, paramSpec);

        byte[] enc = Base64.decode(encryptedText, Base64.DEFAULT);

        byte[] utf8 = decryptCipher.doFinal(enc);

        return new String(utf8, "UTF-8");

    }

    public static String encrypt(String password, String input) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        KeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, iterationCount);
        SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(keySpec);

        AlgorithmParameterSpec paramSpec = new PBEParameterSpec(salt, iterationCount);

        Cipher encryptCipher = Cipher.getInstance(key.getAlgorithm());

        encryptCipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);

        // The UTF-8 encoding here pairs with the UTF-8 decoding in decrypt.
        byte[] in = input.getBytes("UTF-8");
        byte[] out = encryptCipher.doFinal(in);

        // DEFAULT output wraps long lines and ends with a newline.
        return Base64.encodeToString(out, Base64.DEFAULT);

    }

}
