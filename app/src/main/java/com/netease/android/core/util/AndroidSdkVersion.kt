package com.netease.android.core.util

import android.os.Build
import android.os.Build.VERSION_CODES

/**
 * android sdk version
 */
object AndroidSdkVersion {

    /**
     * 当前运行的 sdk 高于 [targetSdkVersion]
     *
     * @param targetSdkVersion sdk version target
     * @return 返回 true 如果大于这个版本，否则返回 false
     */
    fun isAbove(targetSdkVersion: Int): Boolean {
        // Strictly greater: isAbove(VERSION_CODES.M) is false on API 23 itself and true from API
        // 24 on.
        return Build.VERSION.SDK_INT > targetSdkVersion
    }

    /**
     * 当前运行的 sdk 至少等于 [targetSdkVersion]
     *
     * @param targetSdkVersion sdk version target
     * @return 返回 true 如果大于等于这个版本，否则返回 false
     */
    fun isAtLeast(targetSdkVersion: Int): Boolean {
        // Inclusive: isAtLeast(VERSION_CODES.M) is true on API 23 and every later level, so prefer
        // it for checking whether an API exists.
        return Build.VERSION.SDK_INT >= targetSdkVersion
    }

    // sdk 21
    val isAboueL: Boolean
        get() = isAbove(VERSION_CODES.LOLLIPOP)

    // sdk 23
    val isAboveM: Boolean
        get() = isAbove(VERSION_CODES.M)

    // sdk 24
    val isAboveN: Boolean
        get() = isAbove(VERSION_CODES.N)

    // sdk 26
    val isAboveO: Boolean
        get() = isAbove(VERSION_CODES.O)

    // sdk 28
    val isAboveP: Boolean
        get() = isAbove(VERSION_CODES.P)

    // sdk 29
    val isAboveQ: Boolean
        get() = isAbove(VERSION_CODES.Q)

    // sdk 21
    val isAtLeastL: Boolean
        get() = isAtLeast(VERSION_CODES.LOLLIPOP)

    // sdk 23
    val isAtLeastM: Boolean
        get() = isAtLeast(VERSION_CODES.M)

    // sdk 24
    val isAtLeastN: Boolean
        get() = isAtLeast(VERSION_CODES.N)

    // sdk 26
    val isAtLeastO: Boolean
        get() = isAtLeast(VERSION_CODES.O)

    // sdk 28
    val isAtLeastP: Boolean
        get() = isAtLeast(VERSION_CODES.P)

    // sdk 29
    val isAtLeastQ: Boolean
        get() = isAtLeast(VERSION_CODES.Q)
}
