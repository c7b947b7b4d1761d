package com.netease.android.flamingo.todo.videomodel

import androidx.lifecycle.LiveDataScope
import com.netease.android.flamingo.todo.repository.TodoDetailRepository

internal suspend fun alertSetting(model: TodoDetailModel, alert: Boolean, result: LiveDataScope<TodoActionResult>) {
    val r = TodoDetailRepository.sInstance.alertSetting(model.id, alert)
    // A null message is emitted as an empty string.
    val res = TodoActionResult(r.isSuccess, model.id, r.message ?: "", r.code)
    result.emit(res)
}
