/*
 * Result of setting a priority, listing the returned contact ids.
 */
package com.netease.android.flamingo.common.export.mail

import com.netease.android.core.model.BaseModel

data class PrioritySetResponse(
    val contactIdList: List<String>
) : BaseModel
