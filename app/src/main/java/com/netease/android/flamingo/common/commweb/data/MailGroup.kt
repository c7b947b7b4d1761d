/*
 * One organisation node from getMailListMember, with snake_case keys mapped to account, domain,
 * members and child units.
 */
package com.netease.android.flamingo.common.commweb.data

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

/**
 * 组织架构实体
 *
 */
data class MailGroup(
    @SerializedName("account_name")
    val accountName: String?,

    @SerializedName("domain")
    val domain: String?,

    @SerializedName("member_list")
    val memberList: List<Member>?, // 成员列表

    @SerializedName("unit_list")
    val unitList: List<Unit>? // 当前节点的部门列表

): BaseModel {
    /**
     * 获取所有层部门或人的总个数
     */
    fun totalCount(): Int {
        // Adds up count over unitList, so counts 3 and 5 give 8. A null list gives 0, and
        // memberList is not included.
        return unitList?.sumOf {
            it.count
        } ?: 0
    }
}
