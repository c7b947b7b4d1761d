/*
 * Models one calendar entry; status codes 0–1 mark it as mine, 2–3 as others', and any other code
 * as neither.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class CalenderListItem(
    val belonger: Belonger,
    val catalogId: String,
    val color: String,
    val createTime: Long,
    val description: String,
    val name: String,
    val privilege: Int,
    val publish: Boolean,
    val seq: Int,
    val shares: List<Share>,
    val status: Int,
    val type: Int,
    val subscribeStatus: Int,
    var updateTime: Long
) : BaseModel {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; starts true.
     */
    var select: Boolean = true

    fun isMine(): Boolean {
        return status == 0 || status == 1
    }

    fun isOthers(): Boolean {
        return status == 2 || status == 3
    }
}
