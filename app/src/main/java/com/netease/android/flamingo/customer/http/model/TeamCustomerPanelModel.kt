/*
 * Team counts of new customers, contacts and follow-ups; three fields are non-null.
 */
package com.netease.android.flamingo.customer.http.model

import com.netease.android.core.model.BaseModel

data class TeamCustomerPanelModel(
    val new_company_count: Int, // 新增客户数
    val new_contact: Int,// 新增联系人数
    val new_follow_count: Int, // 新增跟进数
) : BaseModel
