/*
 * Parses a common notification payload from JSON into an AttCommonItem and builds its digest. The
 * digest falls back to a localized string when nothing was parsed or the header is null. The class
 * is open so subtypes can reuse the parsing under a different type code.
 */
package com.netease.android.flamingo.im.custommsg.common

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.netease.android.core.AppContext
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.custommsg.BaseCustomAttachment
import com.netease.android.flamingo.im.custommsg.CustomMsgRegister

/**
 * Describe：通用通知
 */
open class CommonAttachment(type: Int) : BaseCustomAttachment(type) {

    var msgItem: AttCommonItem? = null

    override fun parseData(data: JsonObject) {
        // 解析失败时置空
        msgItem = try {
            EasyJson.gson(null).fromJson<AttCommonItem>(data.toString(),
                    object : TypeToken<AttCommonItem>() {}.type)
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    }

    override fun initAttachmentDigest(): String {
        return msgItem?.msgDigest
                ?: AppContext.getString(R.string.im__robot_backup_last_msg_common)
    }

    /**
     * The no-argument constructor binds the COMMON_NOTIFICATION type code.
     */
    constructor() : this(CustomMsgRegister.COMMON_NOTIFICATION.type)
}
