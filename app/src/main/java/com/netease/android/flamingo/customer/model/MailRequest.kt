/*
 * Paged mail query body, where pageSize and offset select the page; every field is mutable.
 */
package com.netease.android.flamingo.customer.model

import com.netease.android.core.model.BaseModel

data class MailRequest(
    var companyId: String,
    var timestamp: String,
    var pageSize: Int,
    var offset: Int,
    var contactList: List<String>,
    var emailCategory: String,
) : BaseModel
