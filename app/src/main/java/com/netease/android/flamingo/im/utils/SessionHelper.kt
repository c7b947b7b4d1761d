/*
 * Sets up NIM session behaviour and keeps two pieces of app-side session state. init registers a
 * revoke observer and a message filter that keeps certain team notifications out of storage and
 * the message list. A set of deleted message ids is loaded lazily from key-value storage as JSON,
 * and the whole set is written back whenever a new id is added. A contact list is cached in
 * memory, and callers receive copies of it.
 */
package com.netease.android.flamingo.im.utils

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.core.util.mmkv.config.KVString
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.im.uikit.api.wrapper.NimMessageRevokeObserver
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment
import com.netease.nimlib.sdk.msg.constant.NotificationType
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment

object SessionHelper {

    private var deleteMsgInited = false
    /**
     * JSON array of deleted message ids, persisted under this key.
     */
    private val kvDelete = KVString("IM_KEYS_DELETED_MSG", "")
    /**
     * 消息删除黑名单
     */
    private val deletedMsgs = HashSet<String>(1)
    /**
     * 当前联系人列表
     */
    private val sContactList = mutableListOf<ContactUiModel>()

    fun init() {
        NIMClient.getService(MsgServiceObserve::class.java).observeRevokeMessage(NimMessageRevokeObserver(), true)
        //过滤以下群通知消息，不进入数据库与消息列表
        //1、只更新了 Ext_Server_Only 字段的群资料更新通知
        //2、踢人通知
        NIMClient.getService(MsgService::class.java).registerIMMessageFilter { message ->
           isHiddenTeamMessage(message)
        }
    }

    /**
     * 是否是需要隐藏的群通知：只更新服务端扩展字段的群资料通知或踢人通知
     */
    private fun isHiddenTeamMessage(message: IMMessage): Boolean {
        if (message.attachment is UpdateTeamAttachment) {
            val attachment = message.attachment as UpdateTeamAttachment
            if (attachment.type == NotificationType.UpdateTeam) {
                val map = attachment.updatedFields
                // The notice is hidden only when Ext_Server_Only is the single updated field. For
                // example, {Ext_Server_Only} returns true, while {Name, Ext_Server_Only} falls
                // through to the kick check below and returns false.
                if (map.size == 1) {
                    val target = map[TeamFieldEnum.Ext_Server_Only]
                    return target != null
                }
            }
        }

        if (message.attachment is NotificationAttachment) {
            val attachment: NotificationAttachment = message.attachment as NotificationAttachment
            if (attachment.type == NotificationType.KickMember || attachment.type == NotificationType.SUPER_TEAM_KICK) {
                return true
            }
        }
        return false
    }

    fun isMsgDeleted(msgId: String?): Boolean {
        // Null or empty ids return false without triggering the lazy load.
        if (msgId.isNullOrEmpty()) {
            return false
        }
        initMsgDelete()
        return deletedMsgs.contains(msgId)
    }

    private fun initMsgDelete() {
        if (!deleteMsgInited) {
            // The flag is set before reading, so empty or unparseable stored data is not read
            // again during this process.
            deleteMsgInited = true
            val kv = kvDelete.get()
            if (kv.isNullOrEmpty()) {
                return
            }
            var hashSet: HashSet<String>? = null
            try {
                hashSet = EasyJson.gson(null).fromJson(kv, object : TypeToken<HashSet<String>>() {}.type)
            } catch (e: Exception) {
                Logger.d(e)
            }
            if (hashSet != null) {
                deletedMsgs.addAll(hashSet)
            }
        }
    }

    fun recordDeleteMsg(msgId: String?) {
        initMsgDelete()
        if (msgId.isNullOrEmpty()) {
            return
        }
        // The set is serialized and saved only for ids not already present, so duplicates cause no
        // write.
        if (!deletedMsgs.contains(msgId)) {
            deletedMsgs.add(msgId)
            kvDelete.put(EasyJson.toJson(deletedMsgs))
        }
    }

    fun setContactList(contactList: MutableList<ContactUiModel>?) {
        // Replaces the cache; passing null leaves the cache empty.
        sContactList.clear()
        contactList?.apply {
            sContactList.addAll(contactList)
        }
    }

    fun getContactData(): MutableList<ContactUiModel> {
        // Returns a copy, so changes to the result do not alter the cache.
        return sContactList.toMutableList()
    }

    fun filterMe(allContact: List<ContactUiModel?>): List<ContactUiModel> {
        if (allContact.isEmpty()) {
            return emptyList()
        }

        val newList = mutableListOf<ContactUiModel>()
        allContact.forEach {
            // Drops null entries and the contact whose yunxinAccountId matches the current
            // account's yunxinId.
            if (it != null && !TextUtils.equals(IMAccountManager.yunxinId, it.yunxinAccountId)) {
                newList.add(it)
            }
        }
        return newList
    }
}
