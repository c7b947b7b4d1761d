/*
 * Holds one phone contact's name, number and company for upload. Every field is optional and
 * mutable.
 */
package com.netease.android.flamingo.customer.business.ui.wa

import com.netease.android.core.model.BaseModel

data class ContactPostModel(
    var firstName: String? = null,
    var lastName: String? = null,
    var phoneNumber: String? = null,
    var companyName: String? = null,
) : BaseModel
