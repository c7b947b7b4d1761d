/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. toMakeKey normalizes the
 * text key to 16 characters, and its UTF-8 bytes serve as both the secret key and the IV.
 * Ciphertext travels as Base64 without line breaks. encrypt and decrypt log any failure through
 * handleException and return an empty string instead of throwing.
 */
package com.netease.android.core.util;

import android.support.v4.media.TextBuilders;
import android.util.Base64;

import com.netease.android.core.log.Logger;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
    private static final String DEFAULT_VALUE = "0";
    private static final String KEY_ALGORITHM = "AES";
    public static final int SECRET_KEY_LENGTH = 16;
    private static final String TAG = "AESUtils --> ";
    private static final Charset CHARSET_UTF8 = StandardCharsets.UTF_8;

    public static byte[] base64Decode(String str) {
        // Flag 2 is Base64.NO_WRAP, so encoded output has no line breaks and decoding expects that
        // same form.
        return Base64.decode(str, 2);
    }

    public static String base64Encode(byte[] bytes) {
        return Base64.encodeToString(bytes, 2);
    }

    public static String decrypt(String str, String key) {
        try {
            byte[] base64Decode = base64Decode(str);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            // The IV is derived from the same normalized key, so keys that normalize alike are
            // interchangeable. For example, "abc" and "abc0" both become "abc0000000000000".
            IvParameterSpec ivParameterSpec = new IvParameterSpec(toMakeKey(key, SECRET_KEY_LENGTH, DEFAULT_VALUE).getBytes(CHARSET_UTF8));
            // Mode 2 is Cipher.DECRYPT_MODE. A wrong key, bad Base64 or a null key makes a call
            // throw, and the error is logged and turned into an empty result.
            cipher.init(2, getSecretKey(key), ivParameterSpec);
            return new String(cipher.doFinal(base64Decode), CHARSET_UTF8);
        } catch (Exception e) {
            handleException(e);
            return "";
        }
    }

    public static String encrypt(String str, String key) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(toMakeKey(key, SECRET_KEY_LENGTH, DEFAULT_VALUE).getBytes(CHARSET_UTF8));
            // Mode 1 is Cipher.ENCRYPT_MODE. The cipher output is Base64-encoded before it is
            // returned.
            cipher.init(1, getSecretKey(key), ivParameterSpec);
            return base64Encode(cipher.doFinal(str.getBytes(CHARSET_UTF8)));
        } catch (Exception e) {
            handleException(e);
            return "";
        }
    }

    public static SecretKeySpec getSecretKey(String str) {
        return new SecretKeySpec(toMakeKey(str, 16, DEFAULT_VALUE).getBytes(CHARSET_UTF8), KEY_ALGORITHM);
    }

    private static void handleException(Exception e) {
        e.printStackTrace();
        Logger.INSTANCE.e(TAG + e);
    }

    // Pads the key with the fill value or truncates it to the given length
    private static String toMakeKey(String str, int keyLength, String fill) {
        int length = str.length();
        // Example: key "abc" (3 chars) gets thirteen "0" fills to become "abc0000000000000", and a
        // 20-char key keeps only its first 16 chars. Lengths count chars, not bytes. A non-ASCII
        // key therefore gives more than 16 UTF-8 bytes, the IV lacks the 16 bytes CBC needs, init
        // throws, and the result is an empty string.
        if (length < keyLength) {
            StringBuilder builder = TextBuilders.startingWith(str);
            for (int i = 0; i < keyLength - length; i++) {
                builder.append(fill);
            }
            return builder.toString();
        } else if (length > keyLength) {
            return str.substring(0, keyLength);
        } else {
            return str;
        }
    }
}
