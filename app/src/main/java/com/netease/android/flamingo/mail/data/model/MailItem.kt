/*
 * Per-address message counts, total and new, plus an initialized flag; every field has a default,
 * so it can be built with no arguments.
 */
package com.netease.android.flamingo.mail.data.model

data class MailItem(
    val address: String = "",
    val msgCnt: Int = 0,
    val newMsgCnt: Int = 0,
    val initialized: Boolean = false,
)
