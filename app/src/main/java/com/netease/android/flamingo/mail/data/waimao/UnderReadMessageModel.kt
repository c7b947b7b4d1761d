/*
 * Immutable value pair of an email string and a mid string.
 */
package com.netease.android.flamingo.mail.data.waimao

data class UnderReadMessageModel(
    val email: String,
    val mid: String
) {
}
