/*
 * Bundles three nullable panel models, email, marketing and customer list, into one model.
 */
package com.netease.android.flamingo.customer.http.model

import com.netease.android.core.model.BaseModel

data class MyCustomerPanel(
    val customerEmailPanel: CustomEmailPanelModel?, // 客户邮件主体数据
    val edmPanel: EdmPanelModel?, // 营销主体数据
    val customerPanel: CustomerDataPanelModel? // 客户列表数据
) : BaseModel
