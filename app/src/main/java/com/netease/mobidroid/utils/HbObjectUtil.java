/*
 * Null-check helper: isNull is true only for a null reference.
 */
package com.netease.mobidroid.utils;

public class HbObjectUtil {
    public static boolean isNull(Object obj) {
        return obj == null;
    }
}
