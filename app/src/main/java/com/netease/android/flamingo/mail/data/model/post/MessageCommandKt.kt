/*
 * Extension helpers that turn two setting models into string-keyed maps and rebuild a MarkAllRead
 * from its fields.
 */
@file:JvmName("MessageCommandKt")

package com.netease.android.flamingo.mail.data.model.post

import kotlin.collections.mapOf

/**
 * Keys mirror the property names, and null values stay in the map.
 */
fun FwReLanguagePara.toMap(): Map<String, Any?> = mapOf(
    "ntes_option" to this.ntes_option,
    "replyf" to this.replyf
)


/**
 * Null values stay in the map under their keys.
 */
fun AutoSaveContactsAfterSentMail.toMap(): Map<String, Any?> = mapOf(
    "aftersend_saveaddr" to aftersend_saveaddr,
    "refuselist" to refuselist,
    "safelist" to safelist
)

/**
 * Constructs a fresh MarkAllRead from this one's fid, ids and read.
 */
fun MarkAllRead.toCMailData() = MarkAllRead(fid, ids, read)
