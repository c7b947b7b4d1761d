package com.netease.android.flamingo.todo.videomodel

/**
 * An empty code is also what a failed update call emits.
 */
data class TodoActionResult(
    var success: Boolean,
    var todoId: Long,
    var errorTip: String,
    var code: String = "",
)
