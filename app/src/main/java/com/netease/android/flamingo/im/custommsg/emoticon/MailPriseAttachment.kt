/*
 * Turns a mail-praise payload into a MailPraiseItem, gives a digest with a localized fallback, and
 * reports which account id needs a name lookup. Before parseData runs, or after it fails, msgItem
 * is null. In that case the digest falls back and no ids are reported.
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

import java.util.HashMap

/**
 * Describe：邮件点赞 自定义消息
 */
class MailPriseAttachment : BaseCustomAttachment(CustomMsgRegister.MAIL_PRAISE.type) {

    var msgItem: MailPraiseItem? = null

    override fun parseData(data: JsonObject) {
        // 解析失败时置空
        msgItem = try {
            EasyJson.gson(null).fromJson<MailPraiseItem>(data.toString(),
                    object : TypeToken<MailPraiseItem>() {}.type)
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    }

    override fun initAttachmentDigest(): String {
        return msgItem?.msgDigest
                ?: AppContext.getString(R.string.im__robot_email_praise)
    }

    /**
     * Returns null when nothing was parsed. Returns an empty map when the account id is null or
     * empty. Otherwise it returns one entry that maps that id to PERSON.
     */
    override fun yunxinIdsForName(): Map<String, String>? {
        val item = msgItem
        if (null != item) {
            val pairs = HashMap<String, String>(1)
            // 被点赞人的云信id，用于查询名称
            if (!TextUtils.isEmpty(item.emoticon_acc_id)) {
                pairs[item.emoticon_acc_id!!] = "PERSON"
            }
            return pairs
        }
        return null
    }
}
