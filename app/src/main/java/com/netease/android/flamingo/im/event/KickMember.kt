package com.netease.android.flamingo.im.event

import com.netease.android.core.model.BaseModel

//群成员被踢更新
data class KickMember(
    val yxIdToNickName: Map<String, String>, //被踢群成员列表
    val from: String, //发送者
    val fromNick: String, //发送者昵称
    val tid:String, //被踢的群Id
    val timestamp: Long //消息时间
) : BaseModel
