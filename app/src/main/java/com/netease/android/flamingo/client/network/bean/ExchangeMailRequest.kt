/*
 * Paging and filter body for exchangeMailList. The defaults ask for the first 50 mails from offset
 * 0 in category "ALl".
 */
package com.netease.android.flamingo.client.network.bean

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel

@Keep
data class ExchangeMailRequest(
    var offset: Int = 0,
    var company_id: String = "",
    var contact_list: List<String> = emptyList(),
    var timestamp: String = "",
    var page_size: Int = 50,
    var email_category: String = "ALl"
) : BaseModel
