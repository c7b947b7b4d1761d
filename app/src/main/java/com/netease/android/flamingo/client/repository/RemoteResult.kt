/*
 * Models a remote call's outcome as either a success holding a value or a failure holding a
 * throwable.
 */
package com.netease.android.flamingo.client.repository

@Deprecated("目前无用，后期可删除")
sealed class RemoteResult<out T> {
    data class Success<out T>(val value: T): RemoteResult<T>()
    data class Failure(val throwable: Throwable): RemoteResult<Nothing>()
}
