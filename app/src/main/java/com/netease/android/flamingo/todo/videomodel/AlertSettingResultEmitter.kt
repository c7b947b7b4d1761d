package com.netease.android.flamingo.todo.videomodel

import androidx.lifecycle.LiveDataScope
import com.netease.android.flamingo.todo.repository.TodoDetailRepository

class AlertSettingResultEmitter(private val model: TodoDetailModel, private val alert:Boolean,private val liveData: LiveDataScope<TodoActionResult>) {

    suspend operator fun invoke() {
        val resource = TodoDetailRepository.sInstance.alertSetting(model.id,alert)
        // A null message becomes an empty string, so the emitted result never carries a null
        // message.
        val result = TodoActionResult(resource.isSuccess, model.id, resource.message ?: "", resource.code)
        liveData.emit(result)
    }

}
