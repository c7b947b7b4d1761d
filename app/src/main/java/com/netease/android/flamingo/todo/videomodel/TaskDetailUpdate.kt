package com.netease.android.flamingo.todo.videomodel

import androidx.lifecycle.LiveDataScope
import com.netease.android.flamingo.todo.network.TodoApi
import com.netease.android.flamingo.todo.network.TodoOkHttpClient
import com.netease.android.core.log.Logger

suspend fun LiveDataScope<TodoActionResult>.updateTodoResult(paramMap: Map<String, Any>, todoDetail: TodoDetailModel) {
    try {
        Logger.d("updateTodo $paramMap")
        val result = TodoOkHttpClient.todoApi.updateTodo(todoDetail.id, paramMap = paramMap)
        // A null code throws at the `!!` below, and the catch turns that into a failure result.
        val x = TodoActionResult(
            success = result.success,
            todoId = todoDetail.id,
            errorTip = result.message() ?: "",
            code = result.code()!!.toString(),
        )
        emit(x)
    } catch (e: Exception) {
        // Any exception gives a failed result with an empty tip and code, so observers see a
        // result instead of an error.
        val x = TodoActionResult(
            success = false,
            todoId = todoDetail.id,
            errorTip = "",
            code = "",
        )
        emit(x)
    }
}
