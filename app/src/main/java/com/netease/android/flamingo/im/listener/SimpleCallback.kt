/*
 * Generic result callback carrying a success flag, an optional result and an integer code.
 */
package com.netease.android.flamingo.im.listener

interface SimpleCallback<T> {
    fun onResult(success: Boolean, result: T?, code: Int)
}
