/*
 * Turns a mail-praise attachment's JSON into an AttEmoticonItem and serves it to the chat list.
 * parseData must run first, since the name lookup and the digest both read msgItem and fall back
 * to null or a default string when it is unset.
 */
package com.netease.android.flamingo.im.custommsg.emoticon

import android.text.TextUtils

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.netease.android.core.AppContext
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.custommsg.BaseCustomAttachment
import com.netease.android.flamingo.im.custommsg.CustomMsgRegister

class EmoticonAttachment : BaseCustomAttachment(CustomMsgRegister.MAIL_PRAISE.type) {

    var msgItem: AttEmoticonItem? = null

    override fun parseData(data: JsonObject) {
        // Any parse failure is logged and leaves msgItem null instead of throwing, so a bad
        // payload still renders with the default digest.
        msgItem = try {
            EasyJson.gson(null).fromJson(data.toString(), object : TypeToken<AttEmoticonItem?>() {}.type)
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    }

    /**
     * Returns null when nothing was parsed; otherwise a map with at most one entry, the praised
     * account id mapped to "PERSON", or an empty map when that id is null or empty.
     */
    override fun yunxinIdsForName(): MutableMap<String, String>? {
        val item = msgItem ?: return null
        return HashMap<String, String>(1).also {
            if (!TextUtils.isEmpty(item.emoticon_acc_id)) {
                item.emoticon_acc_id?.let { acc -> it[acc] = "PERSON" }
            }
        }
    }

    override fun initAttachmentDigest(): String {
        // The string resource is used both when parsing failed and when the item has no digest.
        return msgItem?.msgDigest ?:
        AppContext.getString(R.string.robot_email_praise)
    }
}
