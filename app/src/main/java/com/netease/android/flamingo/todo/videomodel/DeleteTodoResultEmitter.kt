package com.netease.android.flamingo.todo.videomodel

import androidx.lifecycle.LiveDataScope
import com.netease.android.flamingo.todo.network.TodoOkHttpClient

class DeleteTodoResultEmitter(private val todoId: Long, private val liveData: LiveDataScope<TodoActionResult>) {

    suspend operator fun invoke() {
        try {
            val response = TodoOkHttpClient.todoApi.deleteTodo(todoId)
            // The HTTP status code is turned into text to fit the result's code field.
            val result = TodoActionResult(response.success, todoId, response.message ?: "", response.code().toString())
            liveData.emit(result)
        } catch (e: Exception) {
            // Any exception still emits a failed result with empty message and code.
            liveData.emit(TodoActionResult(false, todoId, "", ""))
        }
    }

}
