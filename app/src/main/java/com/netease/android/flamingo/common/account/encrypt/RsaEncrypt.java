/*
 * Encrypts a string with a raw RSA public key that is given as hex modulus and exponent. The text
 * is laid out in a PKCS#1 v1.5 type-2 block as long as the modulus. That block is raised to the
 * exponent modulo the modulus and returned as hex. encrypt pads through pkcs1pad2FromJs, and
 * pkcs1pad2 is a second padding routine with the same frame that encrypt does not call.
 */
package com.netease.android.flamingo.common.account.encrypt;

import androidx.appcompat.view.JoinAndLogHelpers;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Random;

public class RsaEncrypt {

    /**
     * Reads two hex digits per byte, high digit first, so "0a1F" yields {0x0A, 0x1F}; a trailing
     * odd digit is ignored and any non-hex digit throws IllegalArgumentException.
     */
    private static byte[] hexToBytes(char[] hex) throws IllegalArgumentException {
        int length = hex.length / 2;
        byte[] raw = new byte[length];
        int j = 0;
        for (int i = 0; i < length; i++) {
            int high = Character.digit(hex[j++], 16);
            int low = Character.digit(hex[j++], 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException();
            }
            int octet = high << 4 | low;
            raw[i] = (byte) octet;
        }
        return raw;
    }

    public String encrypt(String plaintext, String modulusStr, String exponentStr) {
        byte[] ea = hexToBytes(exponentStr.toCharArray());
        byte[] ma = hexToBytes(modulusStr.toCharArray());
        BigInteger e = new BigInteger(ea);
        BigInteger m = new BigInteger(ma);
        // Block size in whole bytes, rounded up: a 1024-bit modulus gives (1024 + 7) >> 3 = 128.
        int k = (m.bitLength() + 7) >> 3;
        BigInteger r = pkcs1pad2FromJs(plaintext, k);
        // Textbook RSA step, c = r^e mod m, applied to the padded block.
        BigInteger c = r.modPow(e, m);

        String result = c.toString(16);
        // toString(16) drops leading zeros, so an odd-length result gets a "0" joined in front to
        // keep it a whole number of bytes.
        if ((result.length() & 1) != 0) {
            return JoinAndLogHelpers.join("0", result);
        } else {
            return result;
        }
    }

    /**
     * Fills the block from its end: each character's low byte, a zero, random bytes from 1 to 254,
     * then 0x02 and 0x00 at the front. Returns null when the text leaves fewer than 11 bytes for
     * framing.
     */
    public BigInteger pkcs1pad2(String data, int keysize) {
        if (keysize < data.length() + 11) {
            return null;
        }
        byte[] buffer = new byte[keysize];
        int i = data.length() - 1;
        Random random = new SecureRandom();
        while (i >= 0 && keysize > 0) {
            char c = data.charAt(i--);
            // each character steps back two positions
            keysize--;
            buffer[--keysize] = (byte) c;
        }
        buffer[--keysize] = 0;
        while (keysize > 2) {
            buffer[--keysize] = (byte) (random.nextInt(254) + 1);
        }
        buffer[--keysize] = 2;
        buffer[--keysize] = 0;

        return new BigInteger(buffer);
    }

    /**
     * Same frame as pkcs1pad2, but characters are written as UTF-8 from the last one backwards,
     * and pad bytes may be any non-zero value. The length check counts characters, not encoded
     * bytes.
     */
    public BigInteger pkcs1pad2FromJs(String data, int keysize) {
        if (keysize < data.length() + 11) {
            return null;
        }
        byte[] buffer = new byte[keysize];
        int i = data.length() - 1;
        while (i >= 0 && keysize > 0) {
            char c = data.charAt(i--);
            if (c < 128) // encode using utf-8
            {
                buffer[--keysize] = (byte) c;
            } else if ((c > 127) && (c < 2048)) {
                buffer[--keysize] = (byte) ((c & 63) | 128);
                buffer[--keysize] = (byte) ((c >> 6) | 192);
            } else {
                buffer[--keysize] = (byte) ((c & 63) | 128);
                buffer[--keysize] = (byte) (((c >> 6) & 63) | 128);
                buffer[--keysize] = (byte) ((c >> 12) | 224);
            }
        }
        // Zero byte between the random pad and the encoded text.
        buffer[--keysize] = 0;
        SecureRandom random = new SecureRandom();
        byte[] x = new byte[1];
        while (keysize > 2) { // random non-zero pad
            x[0] = 0;
            while (x[0] == 0) {
                random.nextBytes(x);
            }
            buffer[--keysize] = x[0];
        }
        // keysize is 2 here, so these fill indexes 1 and 0.
        buffer[--keysize] = 2;
        buffer[--keysize] = 0;

        return new BigInteger(buffer);
    }
}
