/*
 * Data class for one share record: its timestamps, privilege, id, the nested Shared account and a
 * mutable avatar.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class Share(
    val createTime: Long,
    val privilege: Int,
    val shareId: Long,
    val shared: Shared,
    val updateTime: Long,
    var avatar: String // 头像
) : BaseModel
