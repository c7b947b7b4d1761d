/*
 * Hashes strings with a MessageDigest algorithm and renders byte arrays as lowercase hex. MD5 also
 * uses bytes2Hex.
 */
package com.netease.mobidroid.utils;

import java.security.MessageDigest;

public class StringEncrypt {
    /** Hex digest of strSrc with the given algorithm ("MD5", "SHA-256", ...); SHA-256 when null/empty. */
    public static String Encrypt(String strSrc, String encName) {
        // A null input returns null, while an unknown algorithm or encoding error is logged and
        // also returns null.
        if (strSrc == null) {
            return null;
        }
        try {
            String alg = (encName == null || encName.length() == 0) ? "SHA-256" : encName;
            MessageDigest md = MessageDigest.getInstance(alg);
            // The string is hashed as UTF-8 bytes, so the digest does not depend on the platform
            // charset.
            md.update(strSrc.getBytes("UTF-8"));
            return bytes2Hex(md.digest());
        } catch (Exception e) {
            LogUtil.e("DA.StringEncrypt", "Encrypt error", e);
            return null;
        }
    }

    public static String bytes2Hex(byte[] bts) {
        StringBuilder sb = new StringBuilder();
        if (bts == null) {
            // A null array gives an empty string, not null.
            return sb.toString();
        }
        for (byte b : bts) {
            // Masking with 0xFF makes the byte unsigned, so −1 becomes "ff" rather than
            // "ffffffff"; a byte of 10 gives "a", which is padded to "0a" so every byte takes two
            // characters.
            String tmp = Integer.toHexString(b & 0xFF);
            if (tmp.length() == 1) {
                sb.append('0');
            }
            sb.append(tmp);
        }
        return sb.toString();
    }
}
