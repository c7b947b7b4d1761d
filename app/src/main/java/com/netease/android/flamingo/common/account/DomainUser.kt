/*
 * Model of an account email with an optional token and type.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.core.model.BaseModel

data class DomainUser(
    var email: String,
    var token: String?,
    var type: String?
) : BaseModel {
    /**
     * Declared in the class body, so the data-class equals, hashCode and copy ignore pwd and rand.
     */
    var pwd: String? = null
    var rand: String? = null
}
