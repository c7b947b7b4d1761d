/*
 * Outcome of an action: success flag, message and optional code.
 */
package com.netease.android.flamingo.todo.videomodel

import com.netease.android.core.model.BaseModel

data class ActionResult(
    val success: Boolean,
    val message: String,
    val code: String? = ""
) : BaseModel
