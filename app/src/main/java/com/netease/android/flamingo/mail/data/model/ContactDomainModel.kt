/*
 * Holds one contact's nullable fields. The extras path, pinyinName and firstPinyin are body
 * properties set after construction, so the data-class equals, hashCode and copy ignore them.
 */
package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel

data class ContactDomainModel(
    val email: String?,
    val account_name: String?,
    val domain: String?,
    val job: String?,
    val mobile: String?,
    val name: String?,
    val tel: String?,
    val type: String?,
    val uid: String?,
): BaseModel {
    var path: String? = null
    var pinyinName: List<String>? = null // 姓名的拼音列表
    var firstPinyin: String? = null // 第一位汉字的首字母
}
