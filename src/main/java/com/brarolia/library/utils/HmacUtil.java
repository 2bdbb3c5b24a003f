/*
 * Computes an HMAC-SHA1 of a string under a string key and returns it as uppercase hex, 40
 * characters for the 20-byte digest. Both strings are converted to bytes with the platform default
 * charset.
 */
package com.brarolia.library.utils;

import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtil {

    public static String hmacSha1Hex(String value, String key) {
        // A null or empty value or key gives null, as does a failure to set up the MAC.
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
            return null;
        }
        String result = null;
        try {
            SecretKeySpec macKey = new SecretKeySpec(key.getBytes(), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(macKey);
            byte[] rawHmac = mac.doFinal(value.getBytes());
            result = toHex(rawHmac);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String toHex(byte[] ba) {
        if (ba == null)
            return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ba.length; ++i) {
            // Masking with 0xFF maps a negative byte into 0 to 255, and single digits get a
            // leading zero, so 0x0A ends as "0A" and -1 ends as "FF".
            String hex = Integer.toHexString(ba[i] & 0xFF);
            if (hex.length() == 1)
                sb.append('0');

            sb.append(hex);
        }
        return sb.toString().toUpperCase();
    }
}
