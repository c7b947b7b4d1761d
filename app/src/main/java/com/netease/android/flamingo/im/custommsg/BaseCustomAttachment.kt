/*
 * Base for custom IM attachments, holding what every subtype shares: the numeric type,
 * customMsgType, a digest and the allowed operations. On receipt, AttachmentParser calls parse,
 * which stores the raw string and passes the body to the subclass's parseData. parse then computes
 * the digest and replaces the operations when a list was sent. On sending, toJson returns the
 * stored raw string if there is one; otherwise it wraps packData's body, together with the type,
 * in a new root object. Subclasses supply parseData and initAttachmentDigest, and may override the
 * remaining open hooks.
 */
package com.netease.android.flamingo.im.custommsg

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment

abstract class BaseCustomAttachment(val type: Int) : MsgAttachment {
    var customMsgType: Int = -1 //自定义消息类型
        private set

    var attachmentDigest: String = ""
        private set

    /**
     * 该消息所支持的业务的操作按照消息operate格式：
    "msgOperate": [
    "COPY",
    "REPLY",
    "TRANSFER",
    "REVOKE",
    ...
    ]
     * */
    val supportedOperations: MutableList<String> = mutableListOf("DELETE")

    /**
     * String values that may appear in msgOperate; DELETE equals the default entry of
     * supportedOperations.
     */
    object ServerOperations {
        // 复制操作
        const val COPY = "COPY"

        // 回复操作
        const val REPLY = "REPLY"

        // 转发操作
        const val TRANSFER = "TRANSFER"

        // 撤回操作
        const val REVOKE = "REVOKE"

        // 多选操作
        const val SELECT = "SELECT"

        // 表情操作
        const val EMOTION = "EMOTION"

        // 删除操作
        const val DELETE = "DELETE"
    }

    /**
     * Set only by parse. While it is non-empty, toJson returns it verbatim, so field changes on a
     * received attachment do not show up in toJson.
     */
    private var originAttStr: String? = null

    @Transient
    val jsonParser = JsonParser()

    // 每一种自定义消息设置一个消息摘要
    abstract fun initAttachmentDigest(): String

    open fun checkSupport(oriJsonObject: JsonObject?): Boolean {
        return true
    }

    abstract fun parseData(data: JsonObject)

    /**
     * Overrides call super so the digest is refreshed before sending. The base body is null, which
     * gives a root holding only the type.
     */
    open fun packData(): JsonObject? {
        attachmentDigest = initAttachmentDigest()
        return null
    }

    /**
     * 是否允许消息被搜索
     * */
    open fun couldBeSearched(): Boolean {
        return true
    }

    /**
     * Example: type 1000 with body {"a":1} gives {"type":1000,"data":{"a":1}}; a null body leaves
     * out the data key.
     */
    private fun packRoot(type: Int, data: JsonObject?): String {
        val object1 = JsonObject()
        object1.addProperty(AttachmentParser.JSON_KEY_TYPE, type)
        data?.apply { object1.add(AttachmentParser.JSON_KEY_DATA, this) }
        return object1.toString()
    }

    override fun toJson(send: Boolean): String {
        return if (originAttStr.isNullOrEmpty()) {
            packRoot(this.type, packData())
        } else {
            originAttStr!!
        }
    }

    /**
     * parseData runs before initAttachmentDigest so the digest can use parsed fields, and a null
     * body skips parseData. Any operation list that is present, even an empty one, replaces the
     * default DELETE entry.
     */
    fun parse(originAttStr: String, data: JsonObject?, customMsgType: Int, supportedOperation: JsonArray?) {
        this.originAttStr = originAttStr
        this.customMsgType = customMsgType
        data?.apply { parseData(this) }
        this.attachmentDigest = initAttachmentDigest()
        if (supportedOperation != null) {
            supportedOperations.clear()
            val itera = supportedOperation.iterator()
            while (itera.hasNext()) {
                // Empty operation strings are skipped.
                itera.next().asString?.apply { if (isNotEmpty()) supportedOperations.add(this) }
            }
        }
    }

    /**
     * 该自定义消息所携带的userAccId姓名转换信息
     * */
    open fun yunxinIdsForName(): Map<String, String>? {
        return null
    }
}
