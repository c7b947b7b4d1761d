/*
 * Helpers that run work or parse notification JSON without throwing, plus shortcuts that route log
 * lines through BidaPushReceiverEventSender.
 */
package com.netease.mail.push.core.util

import com.netease.mail.push.core.entity.PushMessage
import com.netease.mail.push.core.entity.PushType
import com.netease.mail.push.core.exception.BidaPushException

import org.json.JSONObject

fun safeRun(work: () -> Unit) {
    try {
        work()
    } catch (e: Exception) {
        pushErrorLog(PushType.EMPTY, e)
    }
}

fun safeParseNotifyBody(pushType: PushType, json: String?, def: String?): String? {
    return try {
        val obj = JSONObject(json)
        obj.optString("body", def)
    } catch (e: Exception) {
        pushErrorLog(pushType, e)
        def
    }
}

/**
 * Expects the body nested inside a string field: for {"payload":"{\"body\":\"hi\"}"} the result is
 * hi. A null json returns def quietly. A missing payload field yields an empty string whose parse
 * throws, so def is returned and an error is logged.
 */
fun safeParseNotifyPayloadBody(pushType: PushType, json: String?, def: String?): String? {
    return try {
        val obj = json?.let { JSONObject(json) }
        val pl = obj?.optString("payload")
        val body = pl?.let { JSONObject(pl) }
        body?.optString("body", def) ?: def
    } catch (e: Exception) {
        pushErrorLog(pushType, e)
        def
    }
}

fun pushInfoLog(type: PushType, msg: String) {
    BidaPushReceiverEventSender.i(PushMessage(type, msg))
}

fun pushErrorLog(type: PushType, msg: String) {
    BidaPushReceiverEventSender.e(PushMessage(type, msg))
}

fun pushErrorLog(type: PushType, e: Throwable) {
    BidaPushReceiverEventSender.e(PushMessage(type, e.localizedMessage ?: "err msg is null."))
}

/**
 * Sends two broadcasts: an exception event with code 8 and an error-log line with the same text.
 */
fun pushRegisterFailedLog(type: PushType, msg: String) {
    val sender = BidaPushReceiverEventSender
    sender.onException(type, BidaPushException(8, msg))
    sender.e(PushMessage(type, msg))
}
