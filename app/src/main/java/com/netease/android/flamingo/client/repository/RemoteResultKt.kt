/*
 * Run the given block only for the matching case, passing the throwable or the value; the other
 * case does nothing.
 */
package com.netease.android.flamingo.client.repository

inline fun <T> RemoteResult<T>.doFailure(failure: (throwable: Throwable) -> Unit) {
    if (this is RemoteResult.Failure) {
        failure(this.throwable)
    }
}

inline fun <T> RemoteResult<T>.doSuccess(success: (value: T) -> Unit) {
    if (this is RemoteResult.Success) {
        success(this.value)
    }
}
