/*
 * Holds one contact's account, organization and display fields, with only showCode and showReason
 * mutable; the SerializedName annotation maps the iconVO key onto avatar, and wholePinyin joins
 * the pinyin segments into one string.
 */
package com.netease.android.flamingo.contact.data

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.account.model.data.Avatar

data class ContactDomainModel(
    val qiyeAccountId: String,
    val unitIdList: List<String>,
    val domain: String?,
    val email: String,
    val job: String?,
    val mobile: String?,
    val orgId: Long?,
    val qiyeAccountName: String?,
    val qiyeAccountRank: Int?,
    val qiyeNickName: String?,
    val tel: String?,
    val type: Int?,
    val yunxinAccountId: String?,
    val yunxinToken: String?,
    val addrVisible: Int?,
    val gender: String?,
    val state: String?,
    val status: Int?,
    val enableIM: Boolean,

    var showCode: Int? = 0,
    var showReason: String?,

    @SerializedName("iconVO")
    val avatar: Avatar?,

    val pinyinName: List<String>?,
    val unitNamePathList: List<List<OrganizationDomainModel>>?,
    val priority: String?,
    val accountRankList: List<AccountRank>?,
    val displayEmail: String?
) : BaseModel {

    /**
     * Returns an empty string when pinyinName is null or empty, and joins segments with no
     * separator, so ["zhang", "san"] gives "zhangsan".
     */
    fun wholePinyin(): String {
        var str = ""
        pinyinName?.run {
            this.forEach {
                str += it
            }
        }
        return str
    }
}
