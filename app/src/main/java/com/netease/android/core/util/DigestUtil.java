package com.netease.android.core.util;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5 for file or string.
 */
public class DigestUtil {

    /**
     * Hashes the UTF-8 bytes of data with SHA-1 and returns 40 lowercase hex digits, or an empty
     * string if SHA-1 or UTF-8 is unavailable, unlike the md5 overloads, which return null.
     */
    public static String SHA1(String data) {
        try {

            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(data.getBytes("UTF-8"));
            // Signum 1 makes the digest read as a non-negative number, and %040x restores leading
            // zeros, so a digest starting with byte 0x00 still yields 40 characters.
            BigInteger bi = new BigInteger(1, md.digest());
            return String.format("%040x", bi);
        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Nullable
    public static String md5(String string) {
        return md5(string.getBytes(StandardCharsets.UTF_8));
    }

    @Nullable
    public static String md5(byte[] data) {
        // Stays null only if MD5 is unavailable, which makes this method return null.
        byte[] disestsBytes = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            disestsBytes = messageDigest.digest(data);
        } catch (NoSuchAlgorithmException ignored) {
        }

        if (disestsBytes != null) {
            StringBuilder pathBuilder = new StringBuilder(disestsBytes.length * 2);
            for (byte b : disestsBytes) {
                // Masking maps the signed byte to 0..255, and values below 16 get a leading zero
                // so every byte is exactly two characters, e.g. 0x0a becomes "0a".
                int v = b & 0xff;
                if (v < 16) {
                    pathBuilder.append('0');
                }
                pathBuilder.append(Integer.toHexString(v));
            }
            return pathBuilder.toString();
        } else {
            return null;
        }
    }

    /**
     * Calculate MD5 of the given file.
     */
    public static String md5(File file) throws FileNotFoundException {
        // The stream opened here is closed by md5(InputStream); a missing file throws before any
        // hashing starts.
        return md5(new FileInputStream(file));
    }

    /**
     * Calculate MD5 of a input stream.
     */
    public static String md5(InputStream inputStream) {
        // The caller's stream is read to its end and closed in finally, so it cannot be reused
        // after this call.
        InputStream inputStream_ = null;
        DigestInputStream digestInputStream = null;
        try {
            MessageDigest messageDigest;

            messageDigest = MessageDigest.getInstance("MD5");
            inputStream_ = inputStream;

            digestInputStream = new DigestInputStream(inputStream_, messageDigest);

            // read all bytes to calculate md5
            byte[] buffer = new byte[1024];
            while (digestInputStream.read(buffer) > 0) ;
            // Each read on the DigestInputStream has already fed its bytes into this digest, so
            // digest() covers the whole stream.
            messageDigest = digestInputStream.getMessageDigest();

            // convert to string
            byte[] resultBytes = messageDigest.digest();
            StringBuilder builder = new StringBuilder(resultBytes.length * 2);
            for (byte b : resultBytes) {
                int v = b & 0xff;
                if (v < 16) {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(v));
            }

            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream_ != null) {
                try {
                    inputStream_.close();
                } catch (IOException ignored) {
                }
            }
            if (digestInputStream != null) {
                try {
                    digestInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Only static methods are offered, so instances are blocked.
     */
    private DigestUtil() {
    }
}
