/*
 * Holds one user's account details as an immutable record that implements BaseModel. Every
 * property is nullable, so callers must handle null for each of them.
 */
package com.netease.android.flamingo.common.account.model.data

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.account.db.RelatedAccount

/**
 * Gson's SerializedName maps the avatar property to the JSON key iconVO. The other properties use
 * their own names as their keys.
 */
data class UserDetails(
    val email: String?, // 邮箱地址
    val accountName: String?, // 账号
    @SerializedName("iconVO")
    val avatar: Avatar?, // 头像
    val nickName: String?, // 昵称
    val qiyeAccountId: String?,
    val unitNameList: List<String>?, // 组织名列表
    val oriUnitId: String?,
    val unitId: String?,
    val orgId: String?,
    val orgName: String?, // orgId对应的名称
    val yunxinAccountId: String?, // 云信账号
    val yunxinToken: String?, // 云信token
    val senderName: String?, // 发件名称
    val defaultSender: RelatedAccount?, // 默认发件地址
    val aliasList: List<RelatedAccount>?, // 别名地址
    val popAccountList: List<RelatedAccount>?, // POP账号
    val domainList: List<String>?, // 域名列表
    val domainShareList: List<SharedDomain>?, // 分享域名信息
) : BaseModel
