/*
 * Mail group member, with display text and an address built from its fields.
 */
package com.netease.android.flamingo.common.commweb.data

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class Member(
    @SerializedName("account_name")
    val accountName: String?, // 成员账号名

    @SerializedName("domain")
    val domain: String?, // 所属的域名

    @SerializedName("nickname")
    val nickname: String? // 成员昵称
): BaseModel {
    /**
     * Joins nickname and email with two spaces, so a null nickname prints as "null".
     */
    val displayContent: String
        get() = "$nickname  $email"

    /**
     * 该人的邮箱地址
     */
    val email: String
        get() {
            // A null accountName becomes empty, but a null domain prints as "null", so ops with no
            // domain gives ops@null.
            return "${accountName ?: ""}@$domain"
        }
}
