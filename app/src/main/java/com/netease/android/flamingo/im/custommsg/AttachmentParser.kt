/*
 * Turns the raw JSON string of a custom IM message attachment into a BaseCustomAttachment. It
 * reads four fields: the numeric type, the customMsgType, the data body and the alt fallback body.
 * Each body may arrive either as a JSON object or as a string that holds one. The type is matched
 * against CustomMsgRegister to create a registered attachment, and that attachment may still
 * reject the payload in checkSupport. If nothing is accepted, a CompatAttachment is built from the
 * alt body, and failing that an UndefAttachment. The chosen instance then gets the raw string,
 * body, customMsgType and operation list through its parse method.
 */
package com.netease.android.flamingo.im.custommsg

import android.util.Log
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.netease.android.flamingo.im.custommsg.compat.CompatAttachment
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser

class AttachmentParser : MsgAttachmentParser {
    @Transient
    private val jsonParser = JsonParser()

    /**
     * Keys of the top-level attachment JSON, read here and partly written back by
     * BaseCustomAttachment.packRoot.
     */
    companion object {
        const val JSON_KEY_TYPE = "type"  // 消息类型
        const val JSON_KEY_DATA = "data"  // 消息体

        const val JSON_KEY_CUSTOM_MSG_TYPE = "customMsgType" // int 自定义消息类型

        const val JSON_KEY_DEFAULT = "alt" // 默认兼容格式
        const val JSON_KEY_OPERATE = "msgOperate"  //消息操作
        const val JSON_KEY_SUPPORT = "necessary" //是否必须支持
    }


    /**
     * Exceptions are printed, not thrown. If one occurs after an attachment was chosen, that
     * instance is returned without parse having run on it; otherwise a new UndefAttachment is
     * returned.
     */
    override fun parse(json: String): MsgAttachment {
        var result: BaseCustomAttachment? = null
        try {
            //TODO，线上关闭
            Log.e("Attachment_Parser", json)

            val oriJsonObject = jsonParser.parse(json).asJsonObject
            // 自定义消息类型
            var type = -1
            // A missing, non-primitive or non-numeric type keeps -1, which no register entry uses,
            // so such messages never match the registry.
            val primitiveType = oriJsonObject.get(JSON_KEY_TYPE) as? JsonPrimitive
            if (primitiveType?.isNumber == true) {
                type = primitiveType.asInt
            }

            //自定义消息二级标识
            var customMsgType = -1
            val primitiveMsgType = oriJsonObject.get(JSON_KEY_CUSTOM_MSG_TYPE) as? JsonPrimitive
            if (primitiveMsgType?.isNumber == true) {
                customMsgType = primitiveMsgType.asInt
            }

            // 消息体
            var data = oriJsonObject.get(JSON_KEY_DATA)?.let {
                // A string body is parsed again as JSON. If that string is not a JSON object, the
                // exception ends the whole parse and the result is an unparsed UndefAttachment.
                when {
                    it.isJsonPrimitive -> {
                        jsonParser.parse(it.asString).asJsonObject
                    }
                    it.isJsonObject -> {
                        it.asJsonObject
                    }
                    else -> {
                        null
                    }
                }
            }
            // 默认兼容格式
            val defJson = oriJsonObject.get(JSON_KEY_DEFAULT)?.let {
                // Unlike the body, a bad alt value is swallowed here and treated as absent, so it
                // never aborts parsing.
                try {
                    when {
                        it.isJsonPrimitive -> {
                            jsonParser.parse(it.asString).asJsonObject
                        }
                        it.isJsonObject -> {
                            it.asJsonObject
                        }
                        else -> {
                            null
                        }
                    }

                } catch (e: Exception) {
                    null
                }
            }

            // Yields null when the key is absent, so the attachment keeps its default operation
            // list.
            val operations = oriJsonObject.getAsJsonArray(JSON_KEY_OPERATE)

            // 判断是否识别出
            if (data != null){
                // Matching only runs when a body was found, and the first entry whose type equals
                // the message type wins. For example, {"type":3,"data":"{}"} decodes the string to
                // an empty object and matches STICKER.
                for (register in CustomMsgRegister.values()) {
                    if (type == register.type) {
                        // Created reflectively, so every registered class needs a no-argument
                        // constructor.
                        val attachment = register.attClass.newInstance()
                        // checkSupport 抛异常时返回未解析的实例
                        result = attachment
                        // A false checkSupport discards the instance, so the message falls through
                        // to the alt or undefined handling below.
                        if (!attachment.checkSupport(oriJsonObject)) {
                            result = null
                        }
                        break
                    }
                }
            }
            // CompatAttachment is used only when nothing matched and an alt object exists; its
            // body becomes the alt object instead of data.
            if (result == null && defJson != null) {
                //不能识别并且是支持的透传格式
                result = CompatAttachment()
                data = defJson
            }
            if (result == null) {
                //不能识别不支持的透传格式
                result = UndefAttachment()
            }
            // The full original string is stored, so toJson later returns it unchanged instead of
            // re-packing.
            result.parse(json, data, customMsgType, operations)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return result ?: UndefAttachment()
    }
}
