package com.brarolia.library.http.codec;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * How passwords travel to the key server: as the lowercase hex SHA-256 of their UTF-8 bytes. The
 * same input always gives the same text (login signs one result and sends another), and the
 * server only compares these texts.
 */
public class CryptoUtil {

    public static String encrypt(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
