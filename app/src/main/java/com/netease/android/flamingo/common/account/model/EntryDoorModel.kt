/*
 * Holds a nullable sid and web URL; @Keep keeps code shrinking from removing it.
 */
package com.netease.android.flamingo.common.account.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class EntryDoorModel(
    val sid: String?,
    val webUrl: String?
) : BaseModel
