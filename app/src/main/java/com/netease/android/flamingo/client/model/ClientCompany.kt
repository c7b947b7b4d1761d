/*
 * Data holder for one customer company: its id, name, domain, contacts, labels, exchange count,
 * letter group, date text and remark. Both lists may hold null entries.
 */
package com.netease.android.flamingo.client.model

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.client.network.bean.Contact

data class ClientCompany(
    val company_id: String,
    val company_name: String,
    val contact_list: List<Contact?>,
    val date_time: String,
    val domain: String,
    val exchange_cnt: Int,
    val label_list: List<Label?>,
    val letter_group: String,
    val remark: String
) : BaseModel
