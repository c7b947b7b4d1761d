/*
 * Switches the view model's loading flag off once a fetch ends.
 */
package com.netease.android.flamingo.todo.videomodel

internal suspend fun TaskDetailViewModel.onFetchFinished() {
    this._loading.value = false
}
