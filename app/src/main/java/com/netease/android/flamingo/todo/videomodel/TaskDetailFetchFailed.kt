/*
 * Marks the shared failure result as failed, clears its tip and publishes it.
 */
package com.netease.android.flamingo.todo.videomodel

internal suspend fun TaskDetailViewModel.onFetchFailed() {
    val res = failResult
    res.fail = true
    res.tip = ""
    this._failure.value = res
}
