/*
 * Holds one LogUploadState per entry, keyed by a string.
 */
package com.netease.android.flamingo.feedback

import com.netease.android.core.model.BaseModel

data class LogUploadResult(
    val stateSet: Map<String, LogUploadState>
) : BaseModel
