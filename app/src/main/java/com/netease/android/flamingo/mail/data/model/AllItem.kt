/*
 * Pairs a message count with a new-message count, both defaulting to zero.
 */
package com.netease.android.flamingo.mail.data.model

data class AllItem(
    val msgCnt: Int = 0,
    val newMsgCnt: Int = 0,
)
