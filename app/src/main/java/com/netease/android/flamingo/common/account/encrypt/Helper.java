/*
 * Converts hex characters to bytes, two characters per byte with the high nibble first. For
 * example, "1f" gives (1 << 4) | 15 = 31.
 */
package com.netease.android.flamingo.common.account.encrypt;

public class Helper {
    public static byte[] hexToBytes(char[] hex) throws IllegalArgumentException{
        // An odd trailing character is ignored. Any non-hex digit throws IllegalArgumentException.
        int length = hex.length / 2;
        byte[] raw = new byte[length];
        for (int i = 0, j = 0; i < length; i++) {
            int high = Character.digit(hex[j++], 16);
            int low = Character.digit(hex[j++], 16);
            if ((high < 0) || (low < 0)) {
                throw new IllegalArgumentException();
            }
            int value = (high << 4) | low;

            raw[i] = (byte) value;
        }
        return raw;
    }
}
