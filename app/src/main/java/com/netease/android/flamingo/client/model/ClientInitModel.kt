/*
 * One company offered for client initialization; checked starts true and is left out of equals and
 * copy.
 */
package com.netease.android.flamingo.client.model

import com.netease.android.core.model.BaseModel

data class ClientInitModel(
    val company_id: String,
    val domain: String,
    val exchange_cnt: Int,
) : BaseModel {

    var checked: Boolean = true

}
