/*
 * Pairs a list of mail items, empty by default, with a required all item.
 */
package com.netease.android.flamingo.mail.data.model

data class StarMailInfoRes(
    val stats: List<MailItem> = emptyList(),
    val all: AllItem
)
