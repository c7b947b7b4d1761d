/*
 * Pairs an integer fid with a filter map whose values have no fixed type.
 */
package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel

data class RedPriorityMailCount(
    var fid: Int,
    var filter: Map<String, Any>
) : BaseModel
