package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

/**
 * 会议室筛选响应的列表实体
 *
 */
@Keep
data class MeetingListItem(@SerializedName("addr_name") val addressName: String? = "", val roomBookInfoVO: BookInfo? = null, val name: String? = "", @SerializedName("room_id") val roomId: String? = "", val capacity: Capacity? = null, val instruments: List<Instrument>? = listOf()) : BaseModel
