/*
 * Bundles a result value, a code that defaults to 0, and an optional error.
 */
package com.netease.android.flamingo.im.bean

data class LiveDataResult<T>(
    var data: T? = null,
    var code: Int = 0,
    var error: Throwable? = null
) {
    override fun toString(): String {
        return "LiveDataResult(data=$data, code=$code, error=$error)"
    }
}
