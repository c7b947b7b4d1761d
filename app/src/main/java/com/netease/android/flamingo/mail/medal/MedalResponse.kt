/*
 * Holds the medal list that getMedalList returns.
 */
package com.netease.android.flamingo.mail.medal

import com.netease.android.core.model.BaseModel

data class MedalResponse(
    val medals: List<MedalInfo>,
) : BaseModel
