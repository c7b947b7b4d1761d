/*
 * Mutable request model that carries the company, timestamp, paging offset and size, contact list
 * and email category for a mail query.
 */
package com.netease.android.flamingo.common.export.customer

import com.netease.android.core.model.BaseModel

data class MailRequest(
    var companyId: String,
    var timestamp: String,
    var pageSize: Int,
    var offset: Int,
    var contactList: List<String>,
    var emailCategory: String,
) : BaseModel
