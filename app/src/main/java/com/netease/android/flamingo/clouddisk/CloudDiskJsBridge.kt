/*
 * Registers named handlers that a cloud disk web page calls through the JS bridge; each takes a
 * string map of parameters and returns a JSON string or null. Two handlers answer the page
 * directly, with session cookies and the network type. The others turn page requests into app
 * actions: opening a file preview on the current activity, or posting events on LiveEventBus keys
 * for disk volume, title visibility, drawer opening and account name callbacks. No state is kept
 * between calls; each handler reads AccountManager, AppContext or its params when it runs.
 */
package com.netease.android.flamingo.clouddisk

import android.net.Uri
import com.netease.android.core.AppContext
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.core.util.isWifi
import com.netease.android.core.webview.protocol.base.BridgeFunction
import com.netease.android.core.webview.protocol.base.JSBridge
import com.netease.android.flamingo.clouddisk.event.DiskTitleVisibility
import com.netease.android.flamingo.clouddisk.event.DiskVolumeReminder
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.evnet.OpenDrawerEvent
import com.netease.android.flamingo.common.evnet.SetAccountAvatarEvent
import com.netease.android.flamingo.common.evnet.WebLoadFinish
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile
import com.jeremyliao.liveeventbus.LiveEventBus
import org.json.JSONObject

/**
 * All handlers are added in init, so they exist as soon as the bridge is constructed; the string
 * keys are the names the page must call.
 */
class CloudDiskJsBridge : JSBridge() {
    init {
        addBridgeFun("web/fetchDiskCookie", object : BridgeFunction {
            override fun perform(params: Map<String, String>): String {
                val json = JSONObject()
                json.put("QIYE_SESS", AccountManager.getCookieQYSession())
                var qiyeUid = AccountManager.getCookieByKey("qiye_uid")
                if (qiyeUid != null) {
                    // Removes every double quote character, so a cookie value stored as "123" with
                    // quotes is sent as 123.
                    qiyeUid = qiyeUid.replace("\"", "")
                }
                // With Android's JSONObject, putting null removes the key, so a missing qiye_uid
                // cookie leaves the key out of the reply.
                json.put("qiye_uid", qiyeUid)
                return json.toString()
            }
        })

        addBridgeFun("web/networkConnection", object : BridgeFunction {
            override fun perform(params: Map<String, String>): String {
                val json = JSONObject()
                // No connection gives disconnected; any connection that is not wifi is reported as
                // mobile.
                json.put("type", if (isNetworkConnected()) if (isWifi()) "wifi" else "mobile" else "disconnected")
                return json.toString()
            }
        })

        addBridgeFun("web/previewDiskFile", object : BridgeFunction {
            override fun perform(params: Map<String, String>): String? {
                // Without a current activity this handler does nothing; it returns null in every
                // case.
                val activity = AppContext.currentActivity
                if (activity != null) {
                    val fileUrl = params["fileUrl"]
                    val fileName = params["fileName"]
                    val fileSize = params["fileSize"]
                    val fileId = params["fileId"]
                    var name = ""
                    if (fileName != null) {
                        name = fileName
                    }
                    var id = 0L
                    if (fileId != null) {
                        // An absent id or size stays 0; a present value must parse as a Long.
                        id = fileId.toLong()
                    }
                    var size = 0L
                    if (fileSize != null) {
                        size = fileSize.toLong()
                    }
                    // Only name, id and size come from the page; the other CloudDiskFile arguments
                    // are fixed values, and a missing fileUrl becomes an empty string.
                    CloudDiskFilePreviewActivity.start(
                        activity,
                        CloudDiskFile(-1, "", name, id, -1L, size, ""),
                        fileUrl ?: ""
                    )
                }
                return null
            }
        })

        addBridgeFun("web/setDiskVolume", object : BridgeFunction {
            override fun perform(params: Map<String, String>): String? {
                val activity = AppContext.currentActivity
                if (activity != null) {
                    val corporateVolumeTotal = params["corporateVolumeTotal"]
                    val corporateVolumeUsed = params["corporateVolumeUsed"]
                    val personalVolumeTotal = params["personalVolumeTotal"]
                    val personalVolumeUsed = params["personalVolumeUsed"]
                    // Each absent figure defaults to 0. The current activity is not used; it only
                    // decides whether the event is posted.
                    LiveEventBus.get<Any>("KEY_SHOW_DISK_VOLUME_REMINDER").post(DiskVolumeReminder(corporateVolumeTotal?.toLong() ?: 0, corporateVolumeUsed?.toLong() ?: 0, personalVolumeTotal?.toLong() ?: 0, personalVolumeUsed?.toLong() ?: 0))
                }
                return null
            }
        })

        addBridgeFun("web/setNavigationBarVisibility", object : BridgeFunction {
            override fun perform(params: Map<String, String>): String? {
                val activity = AppContext.currentActivity
                if (activity != null) {
                    val visible = params["visible"]
                    visible?.let {
                        // toBoolean is true only for "true" in any letter case, so a value such as
                        // "1" posts false.
                        LiveEventBus.get<Any>("KEY_SET_TITLE_VISIBILITY").post(DiskTitleVisibility(visible.toBoolean()))
                    }
                }
                return null
            }
        })
        addBridgeFun("web/action", object : BridgeFunction {
            override fun perform(params: Map<String, String>): String? {
                val actionUrl = params["actionUrl"]
                actionUrl?.let {
                    try {
                        // Posted for any actionUrl, before the URI is parsed and whatever its
                        // scheme.
                        LiveEventBus.get<Any>("KEY_WEB_LOAD_FINISH").post(WebLoadFinish())
                        val uri = Uri.parse(actionUrl)
                        if (uri.scheme == "sirius") {
                            when ("${uri.host}${uri.path}") {
                                "open/drawer" -> {
                                    LiveEventBus.get<Any>("KEY_OPEN_DRAWER").post(OpenDrawerEvent())
                                }
                                "web/set_account_name" -> {
                                    params["actionType"].let {
                                        // The event is posted only when actionType is "ret" and
                                        // callbackName is not blank, and it carries that callback
                                        // name.
                                        if (it == "ret") {
                                            params["callbackName"].let {
                                                if (!it.isNullOrBlank()) {
                                                    LiveEventBus.get<Any>("KEY_SET_ACCOUNT_NAME").post(SetAccountAvatarEvent().apply {
                                                        callbackName = params["callbackName"]
                                                    })
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // A failure while parsing or posting is printed and dropped; the handler
                        // still returns null.
                        e.printStackTrace()
                    }
                }
                return null
            }
        })
    }
}
