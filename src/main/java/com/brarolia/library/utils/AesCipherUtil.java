/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, using a 16-byte key
 * and IV supplied by the caller. Padding makes the ciphertext a multiple of 16 bytes: 20 bytes
 * become 32, and 16 become 32.
 */
package com.brarolia.library.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipherUtil {
    public static byte[] encrypt(byte[] plaintext, byte[] key, byte[] iv) throws Exception {
        // Only 16-byte keys and IVs are accepted; anything else returns null instead of throwing.
        if (key == null || key.length != 16 || iv.length != 16) {
            return null;
        }

        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
        return cipher.doFinal(plaintext);
    }

    public static byte[] decrypt(byte[] ciphertext, byte[] key, byte[] iv) throws Exception {
        // Returns null for a missing or non-16-byte key and for any cipher failure, such as bad
        // padding from a wrong key, after printing the exception.
        if (key != null) {
            if (key.length == 16) {
                try {
                    SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));
                    try {
                        return cipher.doFinal(ciphertext);
                    } catch (Exception e) {
                        System.out.println(e.toString());

                        return null;
                    }
                } catch (Exception e) {
                    System.out.println(e.toString());
                    return null;
                }

            }
        }
        return null;
    }
}
