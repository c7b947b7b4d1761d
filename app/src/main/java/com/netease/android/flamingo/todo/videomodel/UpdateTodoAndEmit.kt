package com.netease.android.flamingo.todo.videomodel

import androidx.lifecycle.LiveDataScope

import com.netease.android.flamingo.todo.network.TodoOkHttpClient

import com.netease.android.core.log.Logger

suspend fun LiveDataScope<TodoActionResult>.updateTodoAndEmit(paramMap: 
        Map<String, Any>, detailModel: TodoDetailModel) {
    try {
        Logger.e("updateTodo $paramMap")
        val response = TodoOkHttpClient.todoApi.updateTodo(detailModel.id, paramMap = paramMap)
        // A null response message becomes an empty string, and the numeric response code is
        // emitted as text.
        emit(TodoActionResult(
            response.success, detailModel.id, response.message() ?: "", response.code().toString()
        ))
    } catch (e: Exception) {
        // Any failure is reported as an unsuccessful result without message or code
        emit(TodoActionResult(false, detailModel.id, "", ""))
    }
}
