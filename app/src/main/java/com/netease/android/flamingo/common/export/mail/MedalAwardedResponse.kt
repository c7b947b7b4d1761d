/*
 * Wraps a list of MedalAwardedInfo entries as one BaseModel response.
 */
package com.netease.android.flamingo.common.export.mail

import com.netease.android.core.model.BaseModel

data class MedalAwardedResponse(
    val medals: List<MedalAwardedInfo>
) : BaseModel
