/*
 * Custom chat attachment for the image-text mix type. parseData turns the payload JSON into an
 * ImgTxtMixMsgItem held in msgItem, initAttachmentDigest summarizes it as text, and checkSupport
 * decides whether this client can render the message.
 */
package com.netease.android.flamingo.im.custommsg.imgtxtmix

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.netease.android.core.AppContext
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.custommsg.BaseCustomAttachment
import com.netease.android.flamingo.im.custommsg.CustomMsgRegister
import com.netease.android.flamingo.im.utils.markdown.MarkdownCreator

class ImgTxtMixAttachment : BaseCustomAttachment(CustomMsgRegister.IMG_TXT_MIX.type) {
    var msgItem: ImgTxtMixMsgItem? = null

    override fun checkSupport(oriJsonObject: JsonObject?): Boolean {
        // A null object counts as supported.
        oriJsonObject ?: return true

        val supportParts = ImgTxtMixMsgItem.getSupportParts()
        // A missing or non-array "necessary" field also counts as supported; otherwise every
        // listed part must be a ModuleName name, so ["TEXT","FOO"] returns false at "FOO".
        val reqs = try {
            oriJsonObject.getAsJsonArray("necessary")
        } catch (e: Exception) {
            null
        } ?: return true

        reqs.forEach { req ->
            if (!supportParts.contains(req!!.asString)) {
                return false
            }
        }
        return true
    }

    /**
     * Strips the header content to plain text, and falls back to a generic string resource when
     * msgItem, header or content is null.
     */
    override fun initAttachmentDigest(): String {
        return msgItem?.header?.content?.let { content ->
            MarkdownCreator.convertToPureText(content)
        } ?: AppContext.getString(R.string.im__robot_backup_last_msg_common)
    }

    /**
     * Any Gson failure is logged and leaves msgItem null instead of throwing.
     */
    override fun parseData(data: JsonObject) {
        msgItem = try {
            val json = data.toString()
            val type = object : TypeToken<ImgTxtMixMsgItem>() {}.type
            EasyJson.gson(null).fromJson(json, type)
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    }
}
