/*
 * Pairs a medal list with a total count held separately from it.
 */
package com.netease.android.flamingo.common.export.mail

import com.netease.android.core.model.BaseModel

data class MedalAwardedStatesResponse(
    val total: Int,
    val medals: List<MedalAwardedInfo>
) : BaseModel
