/*
 * Holds one subscribed calendar entry: owner, catalog id, color, name, privilege, flags, order and
 * timestamps. Only subscribeStatus is mutable, so it can be updated in place.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel

@Keep
data class SubscribeListItem(
    val belonger: SubscribeBelonger,
    val catalogId: Long,
    val color: String,
    val createTime: Long,
    val name: String,
    val privilege: Int,
    val publish: Boolean,
    val seq: Int,
    val status: Int,
    var subscribeStatus: Int,
    val type: Int,
    val updateTime: Long,
) : BaseModel
