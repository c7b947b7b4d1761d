/*
 * Parses a to-do message's JSON into an AttTodoItem, then offers the executor's account for name
 * lookup and a preview digest.
 */
package com.netease.android.flamingo.im.custommsg.todo

import android.text.TextUtils
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.netease.android.core.AppContext
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.custommsg.BaseCustomAttachment
import com.netease.android.flamingo.im.custommsg.CustomMsgRegister

class TodoAttachment : BaseCustomAttachment(CustomMsgRegister.TODO.type) {
    var msgItem: AttTodoItem? = null

    override fun parseData(data: JsonObject) {
        try {
            // Any exception leaves msgItem null, so later calls fall back.
            msgItem = EasyJson.gson(null).fromJson<AttTodoItem>(data.toString(), object : TypeToken<AttTodoItem>() {}.type)
        } catch (e: Exception) {
            Logger.d(e)
            // parse error
            msgItem = null
        }
    }

    override fun yunxinIdsForName(): Map<String, String>? {
        val attachmentItem = msgItem ?: return null
        // At most one entry, the executor id tagged PERSON; an empty id gives an empty map, a
        // failed parse gives null.
        return HashMap<String, String>(1).apply {
            if (!TextUtils.isEmpty(attachmentItem.executor_id)) {
                put(attachmentItem.executor_id!!, "PERSON")
            }
        }
    }

    override fun initAttachmentDigest(): String {
        // Uses the task-change string when nothing was parsed or there is no digest.
        return msgItem?.msgDigest ?: AppContext.getString(R.string.im__robot_task_change)
    }
}
