/*
 * Turns a robot-privilege-change custom message into a PrivilegeMsgItem. parseData must run first,
 * because the id map and the digest both read msgItem. A failed parse is logged and leaves msgItem
 * null, which gives a null map and the fallback digest string.
 */
package com.netease.android.flamingo.im.custommsg.privilege

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.netease.android.core.AppContext
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.custommsg.BaseCustomAttachment
import com.netease.android.flamingo.im.custommsg.CustomMsgRegister

class PrivilegeAttachment : BaseCustomAttachment(CustomMsgRegister.PRIVILEGE.type) {

    var msgItem: PrivilegeMsgItem? = null

    override fun parseData(data: JsonObject) {
        val json = data.toString()
        msgItem = try {
            val type = object : TypeToken<PrivilegeMsgItem>() {}.type
            EasyJson.gson(null).fromJson<PrivilegeMsgItem>(json, type)
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    }

    /**
     * Maps the sender id to PERSON and the robot id to its to_type, and skips the robot when
     * either value is null.
     */
    override fun yunxinIdsForName(): Map<String, String>? {
        return msgItem?.run {
            hashMapOf<String, String>().also {
                from?.run { it.put(this, "PERSON") }
                val toT = to_type
                if (to != null && toT != null) it.put(to, toT)
            }
        }
    }

    override fun initAttachmentDigest(): String {
        return msgItem?.msgDigest ?: AppContext.getString(R.string.im__robot_permission_change)
    }
}
