/*
 * Computes lowercase hex digests: SHA-1 of UTF-8 text, and MD5 of text, byte arrays, files or
 * streams. The text MD5 encodes to UTF-8 and hands off to the byte-array version. The File version
 * opens a stream and hands off to the stream version, which reads to the end and then closes the
 * stream. Failures give an empty string for SHA-1 and null for MD5 instead of throwing. The one
 * exception is a file that cannot be opened, which throws.
 */
package com.netease.framework.oxpecker;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@SuppressWarnings("WeakerAccess")
public class DigestUtil {

    public static String SHA1(String decript) {
        try {
            MessageDigest digest = MessageDigest
                    .getInstance("SHA-1");
            digest.update(decript.getBytes(StandardCharsets.UTF_8));
            byte messageDigest[] = digest.digest();
            // Create Hex String
            BigInteger hexString = new BigInteger(1, messageDigest);
            // BigInteger(1, ...) reads the digest as unsigned, and "%040x" left-pads it to 40 hex
            // digits, the length of a 20-byte SHA-1. This keeps leading zero bytes: a digest
            // starting 0x0a prints as "0a..." rather than "a...".
            return String.format("%040x", hexString);
        } catch (NoSuchAlgorithmException e) {
        }
        // Reached only when the SHA-1 algorithm is unavailable, so callers get an empty string,
        // not null.
        return "";
    }

    @Nullable
    public static String md5(String in) {
        return md5(in.getBytes(StandardCharsets.UTF_8));
    }

    @Nullable
    public static String md5(byte[] in) {
        MessageDigest digest;
        digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ignored) {
        }
        // Without an MD5 provider the method returns null rather than throwing.
        if (digest == null)
            return null;
        byte[] md5Bytes = digest.digest(in);
        StringBuilder md5 = new StringBuilder(2 * md5Bytes.length);

        for (byte b : md5Bytes) {
            // Masking to 0..255 stops negative bytes from sign-extending. Values below 0x10 get a
            // leading '0' so every byte takes two characters: 0x0f becomes "0f", and 16 bytes give
            // 32 characters.
            int i = b & 0xFF;
            if (i < 0x10) {
                md5.append('0');
            }
            md5.append(Integer.toHexString(i));
        }
        return md5.toString();
    }

    /**
     * A missing or unreadable file throws FileNotFoundException here; once opened, the stream is
     * closed by the stream overload.
     */
    public static String md5(File file) throws FileNotFoundException {
        return md5(new FileInputStream(file));
    }

    public static String md5(InputStream is) {

        InputStream fis = null;
        DigestInputStream digestInputStream = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            fis = is;
            digestInputStream = new DigestInputStream(fis, digest);
            byte[] buffer = new byte[1024];
            // Each read passes its bytes through the digest, so the loop body can stay empty. The
            // loop stops when read returns -1 at end of stream.
            while (digestInputStream.read(buffer) > 0) {
            }
            byte[] md5Bytes = digestInputStream.getMessageDigest().digest();

            StringBuilder md5 = new StringBuilder(2 * md5Bytes.length);

            for (byte b : md5Bytes) {
                int i = b & 0xFF;
                if (i < 0x10)
                    md5.append("0");
                md5.append(Integer.toHexString(i));
            }
            return md5.toString();
        } catch (Exception e) {
            // Any failure, including an IOException partway through reading, is printed and the
            // method falls through to return null.
            e.printStackTrace();
        } finally {
            // The caller's stream is closed here too, so it cannot be reused after this call.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException unused) {
                }
            }
            if (digestInputStream != null) {
                try {
                    digestInputStream.close();
                } catch (IOException unused) {
                }
            }
        }
        return null;
    }

    private DigestUtil() {
    }
}
