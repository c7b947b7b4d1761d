/*
 * Carries a space id, a business id and the business code as plain text.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class PersonalSpaceCheckResponse(
    val spaceId: Long,
    val bizId: Long,
    val bizCode: String,
) : BaseModel
