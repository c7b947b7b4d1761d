/*
 * Describes a personal contact that Gson fills from JSON, mapping the keys email, tel and iconVO
 * to emailList, telList and avatar; wholePinyin flattens the pinyin syllables into one string.
 */
package com.netease.android.flamingo.contact.data

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.account.model.data.Avatar

data class PersonalContactDomainModel(
    @SerializedName("email") val emailList: List<String>?,
    val faxList: List<String>?,
    val mobileList: List<String>?,
    val qiyeAccountId: String,
    val qiyeAccountName: String?,
    val remark: String?,
    @SerializedName("tel") val telList: List<String>?,
    val enableIM: Boolean,
    @SerializedName("iconVO") val avatar: Avatar?,
    val yunxinAccountId: String?,
    val pinyinName: List<String>?,
    val node: String?,
    val priority: String?,
    val personContactGroupList: List<GroupID>?,
    var marked: Int?
) : BaseModel {
    // Joins all pinyin syllables into one string
    fun wholePinyin(): String {
        // Starting empty means a null or empty pinyinName returns an empty string.
        var all = ""
        pinyinName?.forEach {
            // Syllables are appended with no separator, so ["zhang", "san"] becomes "zhangsan".
            all += it
        }
        return all
    }
}
