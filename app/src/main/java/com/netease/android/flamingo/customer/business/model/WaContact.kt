/*
 * Mutable contact record; id lives in the body, so equals, hashCode and copy ignore it.
 */
package com.netease.android.flamingo.customer.business.model

import com.netease.android.core.model.BaseModel

data class WaContact(
        var name: String? = null,
        var phoneNumber: String? = null,
        var companyName: String? = null
) : BaseModel {
    var id: String = ""
}
