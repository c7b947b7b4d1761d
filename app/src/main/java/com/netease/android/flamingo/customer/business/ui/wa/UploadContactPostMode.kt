/*
 * Request body for a full contact upload: the contact list plus a filterCNContact flag, sent as
 * given.
 */
package com.netease.android.flamingo.customer.business.ui.wa

import com.netease.android.core.model.BaseModel

data class UploadContactPostMode(
    val contactList: List<ContactPostModel>,
    val filterCNContact: Boolean,
) : BaseModel
