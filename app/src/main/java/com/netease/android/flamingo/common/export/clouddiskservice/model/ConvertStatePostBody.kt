/*
 * Wraps a list of task id strings in a BaseModel request body.
 */
package com.netease.android.flamingo.common.export.clouddiskservice.model

import com.netease.android.core.model.BaseModel

data class ConvertStatePostBody(
    val taskIdList: List<String>,
) : BaseModel
