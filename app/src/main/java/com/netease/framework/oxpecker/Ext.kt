package com.netease.framework.oxpecker

import java.io.Closeable

/**
 * Closes the receiver, does nothing when it is null, and swallows any Exception from close.
 */
fun Closeable?.closeSafely() {
    try {
        this?.close()
    }catch (e: Exception){

    }
}
