package com.netease.android.flamingo.todo.videomodel

import androidx.lifecycle.LiveDataScope
import com.netease.android.flamingo.todo.network.TodoOkHttpClient

internal suspend fun deleteTodo(todoId: Long, result: LiveDataScope<TodoActionResult>) {
    try {
        val res =
            TodoOkHttpClient.todoApi.deleteTodo(todoId)
        val r = TodoActionResult(res.success, todoId, res.message ?: "", res.code()!!.toString())
        result.emit(r)
    } catch (e: Exception) {
        // Any failure, including a null response code, emits an unsuccessful result with empty
        // message and code.
        result.emit(TodoActionResult(false, todoId, "", ""))
    }
}
