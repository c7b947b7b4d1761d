/*
 * Holds a robot template message that Gson parses into TemplateMsgItem. The header serves as the
 * digest, with a common string resource when the item or header is null. yunxinIdsForName gathers
 * account ids from the template variables and maps each one to the label PERSON.
 */
package com.netease.android.flamingo.im.custommsg.template

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.netease.android.core.AppContext
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.custommsg.BaseCustomAttachment
import com.netease.android.flamingo.im.custommsg.CustomMsgRegister
import com.netease.android.flamingo.im.custommsg.template2.KeyType
import com.netease.android.flamingo.im.utils.JsonHelper

/**
 * 机器人发送 消息模板类型消息
 */
class TemplateAttachment : BaseCustomAttachment(CustomMsgRegister.TEMPLATE.type) {

    var msgItem: TemplateMsgItem? = null

    override fun initAttachmentDigest(): String {
        return msgItem?.header ?: AppContext.getString(R.string.im__robot_backup_last_msg_common)
    }

    override fun yunxinIdsForName(): MutableMap<String, String>? {
        msgItem?.vars?.let { vars ->
            if (vars.isNotEmpty()) {
                // Only entries whose key starts with KeyType.ACCOUNT.prefix and whose value is
                // non-null are searched with JsonHelper.findDynamicParam for "param" and "id".
                // Null results are dropped, duplicate ids merge into one map entry, and an empty
                // result returns null.
                return vars.takeIf { it.isNotEmpty() }
                    ?.mapNotNull { entry ->
                        if (entry.key.isNullOrEmpty()) return@mapNotNull null
                        if (!entry.key.startsWith(KeyType.ACCOUNT.prefix)) return@mapNotNull null
                        entry.value?.let { value ->
                            JsonHelper.findDynamicParam(
                                listOf(
                                    "param",
                                    "id"
                                ), value
                            )
                        }
                    }?.takeUnless { it.isEmpty() }
                    ?.associateWith { "PERSON" }
                    ?.toMutableMap()
            }
        }
        // Reached when msgItem or its vars is null or empty.
        return null
    }

    override fun parseData(data: JsonObject) {
        // Parse errors are logged and leave msgItem null.
        msgItem = try {
            EasyJson.gson(null).fromJson<TemplateMsgItem>(
                data.toString(),
                object : TypeToken<TemplateMsgItem>() {}.type
            )
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    }
}
