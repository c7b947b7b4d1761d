package com.netease.mobidroid.utils;

public class Base64 {
    /** flags as in android.util.Base64 (2 = NO_WRAP). */
    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }
}
