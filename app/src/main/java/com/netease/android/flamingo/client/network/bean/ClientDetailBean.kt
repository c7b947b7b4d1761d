/*
 * Describes one company record, with its labels, contacts and remark. It serves as both the reply
 * and the request body for the detail, create and edit calls.
 */
package com.netease.android.flamingo.client.network.bean

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.client.model.ClientLabelModel

@Keep
data class ClientDetailBean(

    val company_id: String?,
    val company_name: String?,
    val exchange_cnt: Int?,
    val label_list: List<ClientLabelModel>?,
    val contact_list: List<Contact>?,
    val remark: String?
) : BaseModel
