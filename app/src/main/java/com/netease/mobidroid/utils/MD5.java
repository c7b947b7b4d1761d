/*
 * Streams a file through MessageDigest in 8192-byte chunks and returns the digest as lowercase hex
 * through StringEncrypt.bytes2Hex. A null path, a directory, a missing file or any read error
 * yields null.
 */
package com.netease.mobidroid.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5 {
    /** Hex MD5 of the file's content, or null when it cannot be read. */
    public static String calculateMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream, which ends the loop; the result is 32 hex
            // characters.
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            return StringEncrypt.bytes2Hex(digest.digest());
        } catch (Exception e) {
            LogUtil.e("DA.MD5", "calculateMD5 error", e);
            return null;
        }
    }
}
