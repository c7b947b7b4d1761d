/*
 * Result of a server action: a success flag, a message, and a code that defaults to an empty
 * string.
 */
package com.netease.android.flamingo.clouddisk

import com.netease.android.core.model.BaseModel

data class ActionResult(
    val success: Boolean,
    val message: String,
    val code: String? = ""
):BaseModel
