/*
 * Holds certificate data: an expiry time, private and public key strings, sn and a status code.
 */
package com.netease.android.flamingo.common.account.model.data

import com.netease.android.core.model.BaseModel

/**
 * exp is declared in the class body, so copy() and component functions skip it as well, and it
 * starts false.
 */
data class SecCertInfo(
    val expTime: Long,
    val priKey: String,
    val pubKey: String,
    val sn: String,
    val status: Int
) : BaseModel {
    // Not part of equals/hashCode/toString
    var exp: Boolean = false
}
