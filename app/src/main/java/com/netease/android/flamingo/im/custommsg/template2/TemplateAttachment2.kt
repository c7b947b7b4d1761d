/*
 * Custom IM attachment for template-2 messages. checkSupport compares the message's declared body
 * and footer support lists against the types TemplateMsgItem2 supports. parseData maps the payload
 * JSON into msgItem with Gson, and later calls read msgItem to collect account ids and build the
 * digest text. msgItem stays null when parsing fails, and then yunxinIdsForName returns null and
 * the digest falls back to a string resource.
 */
package com.netease.android.flamingo.im.custommsg.template2

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.netease.android.core.AppContext
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.custommsg.BaseCustomAttachment
import com.netease.android.flamingo.im.custommsg.CustomMsgRegister
import com.netease.android.flamingo.im.utils.JsonHelper

class TemplateAttachment2 : BaseCustomAttachment(CustomMsgRegister.TEMPLATE2.type) {

    var msgItem: TemplateMsgItem2? = null

    /**
     * 对 body 部分类型做支持
     */
    private fun isSupportBody(remoteSupportArray: JsonArray?): Boolean {
        if (remoteSupportArray == null) {
            return true
        } else {
            val supportBodyVars = TemplateMsgItem2.getSupportBodyVars()
            // A missing list counts as supported, but one unknown entry rejects the whole message:
            // with ["a","b"] where only a is supported, the loop returns false at b.
            remoteSupportArray.forEach { supportType ->
                // 目前暂不支持
                if (!supportBodyVars.contains(supportType.asString)) {
                    return false
                }
            }
            return true
        }
    }

    /**
     * 对 footer 部分类型做支持
     */
    private fun isSupportFooter(remoteSupportArray: JsonArray?): Boolean {
        if (remoteSupportArray == null) {
            return true
        } else {
            val supportFooterType = TemplateMsgItem2.getSupportFooterType()
            // The same rule as the body check, applied to the footer types.
            remoteSupportArray.forEach { supportType ->
                // 目前暂不支持
                if (!supportFooterType.contains(supportType.asString)) {
                    return false
                }
            }
            return true
        }
    }

    /**
     * 检查当前消息是否得到支持的判断 -> 消息体内容
     */
    override fun checkSupport(oriJsonObject: JsonObject?): Boolean {
        if (oriJsonObject == null) {
            return true
        }
        // A value that is not an array makes the cast throw; it is then treated like a missing
        // key, so that part counts as supported.
        val supportBodyTypesArray = try {
            oriJsonObject.getAsJsonArray(JSON_KEY_BODY_SUPPORT)
        } catch (e: Exception) {
            // ignore errors
            null
        }
        val supportFooterTypesArray = try {
            oriJsonObject.getAsJsonArray(JSON_KEY_FOOTER_SUPPORT)
        } catch (e: Exception) {
            // ignore errors
            null
        }
        // Both parts must pass. A null original object was already accepted earlier without this
        // check.
        return isSupportBody(supportBodyTypesArray) && isSupportFooter(supportFooterTypesArray)
    }

    override fun parseData(data: JsonObject) {
        msgItem = try {
            // Any parse failure is logged and leaves msgItem null rather than propagating.
            EasyJson.gson(null).fromJson<TemplateMsgItem2>(data.toString(), object : TypeToken<TemplateMsgItem2>() {}.type)
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    }

    /**
     * 消息中需要显示的用户 accountId -> 针对于返回结果中 param 为 id 类型的处理
     */
    override fun yunxinIdsForName(): Map<String, String>? {
        return msgItem?.run {
            if (vars.isNullOrEmpty()) {
                null
            } else {
                val yunxinIds = mutableMapOf<String, String>()
                // Entries with null or empty keys are skipped. Only act_-prefixed entries with
                // non-null values are searched along the path param, id, and each id found maps to
                // PERSON, so duplicate ids collapse into one entry.
                vars!!.onEach varsEntry@ {
                    if (it.key.isNullOrEmpty()) {
                        return@varsEntry
                    }
                    val content = it.value
                    if (it.key!!.startsWith(KeyType.ACCOUNT.prefix) && content != null) {
                        JsonHelper.findDynamicParam(listOf("param", "id"), content)?.let { targetId ->
                            yunxinIds[targetId] = "PERSON"
                        }
                    }
                }
                // An empty result is returned as null, the same as when vars is empty.
                if (yunxinIds.isEmpty()) null else yunxinIds
            }
        }
    }

    override fun initAttachmentDigest(): String {
        // Uses the common string resource when msgItem or its header is null.
        return msgItem?.header ?: AppContext.getString(R.string.im__robot_backup_last_msg_common)
    }

    companion object {
        const val JSON_KEY_BODY_SUPPORT = "body_support"
        const val JSON_KEY_FOOTER_SUPPORT = "footer_support"
    }

}
