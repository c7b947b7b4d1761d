/*
 * Packs a PushMessage into a package-scoped broadcast so that BasePushReceiver subclasses in the
 * same app receive logs, exceptions, arrivals and clicks. Every public method except
 * onReceiveRegisterResult goes through send with a fixed action string, and the d and i variants
 * both use the info-log action. Exceptions are flattened to a JSON string with code and message
 * keys, which the receiver parses back.
 */
package com.netease.mail.push.core.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.netease.mail.push.core.PushManager
import com.netease.mail.push.core.entity.PushMessage
import com.netease.mail.push.core.entity.PushType
import com.netease.mail.push.core.exception.BidaPushException

import org.json.JSONObject

/**
 * 广播
 */
object BidaPushReceiverEventSender {

    /**
     * Reads the context from PushManager, so PushManager must hold a context before any event is
     * sent. The bundle layout must match what BasePushReceiver.onReceive unpacks.
     */
    private fun send(action: String, message: PushMessage) {
        val context = PushManager.context
        val intent = Intent(action)
        val bundle = Bundle()
        bundle.putParcelable("PUSH_EXTRA_KEY", message)
        intent.putExtra(context.packageName + ".PUSH_BUNDLE_KEY", bundle)
        intent.putExtra(context.packageName + "." + "time", System.currentTimeMillis())
        // setPackage limits delivery to receivers in this app, and a receiver's intent filter must
        // declare the package-name category for this intent to match it.
        intent.addCategory(context.packageName)
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)
    }

    fun d(message: String) {
        send("com.netease.mail.PUSH_INFO_LOG", PushMessage("bida", message))
    }

    fun e(message: String) {
        send("com.netease.mail.PUSH_ERROR_LOG", PushMessage("bida", message))
    }

    fun i(message: String) {
        send("com.netease.mail.PUSH_INFO_LOG", PushMessage("bida", message))
    }

    fun onException(exception: BidaPushException) {
        try {
            val json = JSONObject()
            json.put("PUSH_EXCEPTION_CODE", exception.errorCode)
            json.put("PUSH_EXCEPTION_MSG", exception.message)

            send("com.netease.mail.PUSH_EXCEPTION", PushMessage("bida", json.toString()))
        } catch (e: Exception) {
            Log.i("EventSender", "onException error: ${e.message}")
        }
    }

    fun d(message: PushMessage) {
        send("com.netease.mail.PUSH_INFO_LOG", message)
    }

    fun e(message: PushMessage) {
        send("com.netease.mail.PUSH_ERROR_LOG", message)
    }

    fun i(message: PushMessage) {
        send("com.netease.mail.PUSH_INFO_LOG", message)
    }

    fun onException(pushType: PushType, exception: BidaPushException) {
        try {
            val json = JSONObject()
            json.put("PUSH_EXCEPTION_CODE", exception.errorCode)
            json.put("PUSH_EXCEPTION_MSG", exception.message)
            send("com.netease.mail.PUSH_EXCEPTION", PushMessage(pushType, json.toString()))
        } catch (e: Exception) {
            Log.i("EventSender", "onException error: ${e.message}")
        }
    }

    fun onNotificationMessageArrived(message: PushMessage) {
        send("com.netease.mail.NOTIFICATION_MESSAGE_ARRIVED", message)
    }

    fun onPassthroughMessageArrived(message: PushMessage) {
        send("com.netease.mail.PASSTHROUGH_MESSAGE_ARRIVED", message)
    }

    fun onPushMessageClick(message: PushMessage) {
        send("com.netease.mail.PUSH_PUSH_MESSAGE_CLICK", message)
    }

    /**
     * Unlike the other events, this skips the broadcast and calls the delegate directly on the
     * caller's thread. When no delegate is set, the result is dropped.
     */
    fun onReceiveRegisterResult(context: Context, message: PushMessage) {
        PushManager.pushDelegate?.onReceiveRegisterResult(context, message)
    }
}
