/*
 * Builds and refreshes the rows of an IM session list from recent-contact data, and runs the list
 * actions of deleting, pinning and unpinning sessions. Each public query or action returns a fresh
 * LiveData. Its value is set later by a launch coroutine, by UIThreadHelper.post, or by an SDK
 * callback object (DeleteSessionCallback, StickTopAddCallback, StickTopCancelCallback) that
 * receives it. updateItemData is the shared step that fills a SessionItem with name, avatar, mute
 * state, last-message digest and draft, and convertItemData wraps it for new items. A
 * companion-level map, shared by every instance, caches synced messages per session id so that the
 * newest @-me messages can be picked later, until clearCachedSyncedMsg drops that session's entry.
 */
package com.netease.android.flamingo.im.viewmodel

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.LxHttpClient
import com.netease.android.core.util.MimeTypeEnum
import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.im.CommonUtil
import com.netease.android.flamingo.contact.im.IMContactManager
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.android.flamingo.im.bean.SessionItem
import com.netease.android.flamingo.im.bean.StickTopUpdateExt
import com.netease.android.flamingo.im.uikit.api.NimUIKit
import com.netease.android.flamingo.im.uikit.business.ait.helper.ChatAitHelper
import com.netease.android.flamingo.im.uikit.business.uinfo.UserInfoHelper
import com.netease.android.flamingo.im.uikit.impl.cache.StickTopCache
import com.netease.android.flamingo.im.utils.AvatarUtil
import com.netease.android.flamingo.im.utils.DraftManager
import com.netease.android.flamingo.im.utils.IMAccountManager
import com.netease.android.flamingo.im.utils.MsgDigestUtil
import com.netease.android.flamingo.im.utils.TeamHelperEx
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class SessionListViewModel : BaseViewModel() {

    /**
     * No method of this class sets it; observers only get values from outside code that holds this
     * view model, which updateItemData passes to UpdateItemDataCallback.
     */
    val queryTeamLiveData = MutableLiveData<LiveDataResult<SessionItem>>()

    /**
     * Fills itemData in place and returns nothing; a null itemData is a no-op, while avatar and
     * draft are recomputed on every call whatever the session type.
     */
    private fun updateItemData(
        contact: RecentContact?, sessionId: String,
        sessionType: SessionTypeEnum, itemData: SessionItem?,
    ) {
        if (itemData == null) {
            return
        }
        // Only a non-null contact replaces recentContact and the digest, so a null contact keeps
        // whatever last message the item already had.
        contact?.let {
            itemData.recentContact = it
            itemData.lastMsg.content = MsgDigestUtil.Session.getLastMsg(it)
        }

        itemData.avatarUrl = AvatarUtil.getAvatarUrlFromYunxin(sessionId, sessionType)

        // Every type other than P2P takes the team branch, so any non-P2P session id is looked up
        // as a team id.
        when {
            sessionType == SessionTypeEnum.P2P -> {
                itemData.name = UserInfoHelper.getUserName(sessionId)
                // Mute is the inverse of isNeedMessageNotify: a peer whose messages need
                // notification shows as not muted.
                itemData.isMute = !NIMClient.getService(FriendService::class.java).isNeedMessageNotify(sessionId)
                itemData.email = UserInfoHelper.getUserEmail(sessionId)
                itemData.decorateUrl = UserInfoHelper.getUserAvatarDecorate(sessionId)
            }
            else -> {
                // A team already held by the provider fills team, name and mute at once; if
                // getTeamById returns null, fetchTeamById is started with a callback holding this
                // item and view model, and name and mute keep their earlier values until that
                // callback runs.
                NimUIKit.getTeamProvider().getTeamById(sessionId)?.let { team ->
                    itemData.team = team
                    itemData.name = TeamHelperEx.getTeamName(team)
                    itemData.isMute = team.messageNotifyType == TeamMessageNotifyTypeEnum.Mute
                } ?: NimUIKit.getTeamProvider().fetchTeamById(sessionId, UpdateItemDataCallback(itemData, this))
                contact?.let {
                    // In group sessions the digest carries the sender's display name, looked up
                    // from the contact's fromAccount.
                    itemData.lastMsg.fromName = UserInfoHelper.getUserName(it.fromAccount)
                    // For member-change notifications each target account is added to the digest
                    // with its display name; a null targets list adds nothing.
                    if (it.msgType == MsgTypeEnum.notification && it.attachment is MemberChangeAttachment) {
                        val attachment = it.attachment as MemberChangeAttachment
                        attachment.targets?.forEach { target ->
                            itemData.lastMsg.addTarget(target, UserInfoHelper.getUserName(target))
                        }
                    }
                }
            }
        }
        itemData.draft = DraftManager.getDraft(sessionId)
    }

    ////////////////////////// Public Method 请求最近联系人 //////////////////////////
    fun askForContact(items: List<SessionItem>, includeLastMsg: Boolean) {
        // An empty list returns before IMContactManager is called, but a non-empty list whose
        // sessions add no ids still makes the call with an empty list.
        if (CommonUtil.isEmpty(items)) return
        // Ids are gathered in list order and never de-duplicated, so the same account can appear
        // several times in the batch.
        val requiredIds: MutableList<String> = ArrayList()
        items.forEach { session ->
            val recent = session.recentContact
            // P2P session ids are peer accounts and are always requested, whatever includeLastMsg
            // is.
            if (session.sessionType === SessionTypeEnum.P2P) {
                requiredIds.add(session.sessionId)
            }
            if (includeLastMsg && recent != null) {
                val fromId = recent.fromAccount
                // Senders and notification targets are only gathered for non-P2P sessions with a
                // non-empty fromAccount; P2P last messages add nothing beyond the session id.
                if (!fromId.isNullOrEmpty() && session.sessionType !== SessionTypeEnum.P2P) {
                    // The !! cannot throw here because the isNullOrEmpty check above has already
                    // passed.
                    requiredIds.add(fromId!!)
                    if (recent.msgType === MsgTypeEnum.notification && recent.attachment is MemberChangeAttachment) {
                        val attachment = recent.attachment as MemberChangeAttachment
                        val targetIds = attachment.targets
                        if (!CommonUtil.isEmpty(targetIds)) {
                            requiredIds.addAll(targetIds)
                        }
                    }
                }
            }
        }
        // One batched request carries every collected id, for example two P2P peers plus one group
        // sender make three ids.
        IMContactManager.askForContacts(requiredIds)
    }

    fun askForContact(yunxinId: String?) {
        // The nullable id is passed through unchanged; this overload does no empty check of its
        // own.
        IMContactManager.askForContact(yunxinId)
    }

    ////////////////////////// Public Method 根据最近联系人数据构造SessionItem数据 //////////////////////////
    fun convertItemData(recent: RecentContact?, sessionId: String, sessionType: SessionTypeEnum): SessionItem {
        // The item starts with only its id and type; with a null recent it never gets a
        // recentContact or digest.
        val item = SessionItem(sessionId, sessionType)
        updateItemData(recent, sessionId, sessionType, item)
        return item
    }

    ////////////////////////// Public Method 删除最近联系人 //////////////////////////
    fun deleteSession(sessionId: String, sessionType: SessionTypeEnum, keepChatHistory: Boolean): LiveData<Boolean> {
        // Only DeleteSessionCallback sets this value, so observers see nothing until the SDK
        // reports back.
        val result = MutableLiveData<Boolean>()
        Log.d(TAG, "deleteSession, sessionId: $sessionId, sessionType: $sessionType")
        val msgService = NIMClient.getService(MsgService::class.java)
        // The recent contact is removed both locally and remotely; the outcome reaches the caller
        // only through the callback.
        msgService.deleteRecentContact(sessionId, sessionType, DeleteTypeEnum.LOCAL_AND_REMOTE, false).setCallback(DeleteSessionCallback(result))
        // History clearing is issued right after the delete request, without waiting for its
        // callback, so it runs whatever the delete's outcome.
        if (!keepChatHistory) {
            msgService.clearChattingHistory(sessionId, sessionType)
        }
        // The tracking event is sent on every call, before the delete result is known.
        EventTracker.trackEvent("im_slide_right_delete_list")
        return result
    }

    ////////////////////////// Public Method 请求最近联系人 //////////////////////////
    fun queryRecentContact(idTypeMap: Map<String, SessionTypeEnum>?, onlyNeedCount: Boolean,
                           requestRemoteIfNotExist: Boolean): LiveData<LiveDataResult<List<SessionItem>>> {
        val result = MutableLiveData<LiveDataResult<List<SessionItem>>>()
        // With a null or empty map the result still gets a value, LiveDataResult(null), posted to
        // the UI thread so it arrives after this method has returned.
        if (idTypeMap.isNullOrEmpty()) {
            UIThreadHelper.post { result.value = LiveDataResult(null) }
        } else {
            // onlyNeedCount is passed last to queryRecentContactAndNotify, an order that differs
            // from this method's own parameters.
            launch { queryRecentContactAndNotify(idTypeMap, requestRemoteIfNotExist, result, this@SessionListViewModel, onlyNeedCount) }
        }
        return result
    }

    ////////////////////////// Public Method 请求所有的最近联系人 //////////////////////////
    fun requestRecentList(): LiveData<LiveDataResult<List<SessionItem>>> {
        val result = MutableLiveData<LiveDataResult<List<SessionItem>>>()
        // The work is handed straight to requestRecentListAndNotify with no launch here, so any
        // asynchrony comes from that call.
        requestRecentListAndNotify(result, this)
        return result
    }

    ////////////////////////// Public Method 请求置顶会话列表 //////////////////////////
    fun requestStickTopList(): LiveData<LiveDataResult<List<SessionItem>>> {
        val result = MutableLiveData<LiveDataResult<List<SessionItem>>>()
        // The pinned list is read once; that same snapshot is what the coroutine works on.
        val stickTopList = StickTopCache.INS.stickTopList
        Log.d(StickTopCache.TAG, "before requestStickTopList, count: " + stickTopList.size + ", status: " + NIMClient.getStatus())
        // An empty pinned list sets an empty, non-null list synchronously with setValue, so this
        // path must run on the main thread.
        if (CommonUtil.isEmpty(stickTopList)) {
            result.value = LiveDataResult(emptyList())
            return result
        }
        // Calls the overload of the same name that takes the result and the list, inside a
        // coroutine.
        launch { requestStickTopList(result, stickTopList) }
        return result
    }

    ////////////////////////// Public Method 置顶/取消置顶接口 //////////////////////////
    fun stickTop(sessionId: String, sessionType: SessionTypeEnum): LiveData<Boolean?> {
        // The value is left to the add or cancel callback and stays unset until one of them fires.
        val result = MutableLiveData<Boolean?>()
        Log.d(TAG, "stickTopinfo, sessionId: $sessionId, sessionType: $sessionType")
        val msgService = NIMClient.getService(MsgService::class.java)
        // The cached pinned state decides the direction: a pinned session is unpinned, any other
        // session is pinned, so a stale cache flips the wrong way.
        if (StickTopCache.INS.isStickTop(sessionId, sessionType)) {
            msgService.removeStickTopSession(sessionId, sessionType, "").setCallback(StickTopCancelCallback(sessionId, sessionType, result))
            EventTracker.trackEvent("im_slide_right_remove_top_list")
        } else {
            // Pinning stores a StickTopUpdateExt built from the current time in milliseconds as
            // the session's extension string, while unpinning passes an empty string.
            msgService.addStickTopSession(sessionId, sessionType, StickTopUpdateExt(System.currentTimeMillis()).toString()).setCallback(StickTopAddCallback(result))
            EventTracker.trackEvent("im_slide_right_stick_top_list")
        }
        return result
    }

    fun updateReadStatus(sessionItem: SessionItem?) {
        // A null item or one with no recentContact keeps its current readStatus untouched.
        if (sessionItem == null || sessionItem.recentContact == null) {
            return
        }
        val sessionId = sessionItem.sessionId
        val sessionType = sessionItem.sessionType
        // Only P2P sessions get a read marker; group sessions return with readStatus unchanged
        // rather than reset to 0.
        if (sessionType !== SessionTypeEnum.P2P) {
            return
        }
        // The last stored message of the session decides the marker.
        val last = NIMClient.getService(MsgService::class.java).queryLastMessage(sessionId, sessionType)
        if (last != null && TextUtils.equals(last.fromAccount, IMAccountManager.yunxinId) && last.direct == MsgDirectionEnum.Out) {
            // 1001: 已读, 1002: 未读
            sessionItem.readStatus = if (ChatMsgItem.isRead(last)) 1001 else 1002
        } else {
            // No last message, or a last message from the peer, gives 0, so no read marker is
            // shown.
            sessionItem.readStatus = 0
        }
    }

    fun updateReadStatus(itemList: List<SessionItem?>) {
        // An empty list returns at once; null entries are skipped by the single-item overload.
        if (CommonUtil.isEmpty(itemList)) {
            return
        }
        itemList.forEach { updateReadStatus(it) }
    }

    companion object {
        private const val TAG = "SESSION_LIST_VIEW_MODEL"
        /**
         * Lives in the companion, so all instances of this view model share one map keyed by
         * session id; entries grow until clearCachedSyncedMsg removes them.
         */
        private val cacheSyncedMsgMap: MutableMap<String, MutableSet<CacheAtMsgInfo>> = HashMap()

        /**
         * Null messages and messages with a null or empty sessionId are ignored.
         */
        fun cacheSyncedMsg(msg: IMMessage?) {
            if (msg == null) {
                return
            }
            val sessionId = msg.sessionId
            if (sessionId.isNullOrEmpty()) {
                return
            }
            // The set for a session is created on its first message.
            val cacheAtMsgInfos = cacheSyncedMsgMap.getOrPut(sessionId) { HashSet() }
            // Every message is recorded with its time and uuid, but the message object is kept
            // only when ChatAitHelper.hasAitMe returns true; a uuid already in the set is not
            // added again, so the first entry stays.
            cacheAtMsgInfos.add(
                CacheAtMsgInfo(
                    msg.time,
                    msg.uuid,
                    if (ChatAitHelper.hasAitMe(msg)) msg else null
                )
            )
        }

        fun clearCachedSyncedMsg(sessionId: String) {
            cacheSyncedMsgMap.remove(sessionId)
        }

        /**
         * Equality and hash use msgId alone, so two infos with the same id but different time or
         * message count as one entry in the set.
         */
        data class CacheAtMsgInfo(val time: Long, val msgId: String, val msg: IMMessage? = null) {
            override fun equals(other: Any?): Boolean {
                return other is CacheAtMsgInfo && TextUtils.equals(other.msgId, this.msgId)
            }

            override fun hashCode(): Int {
                return this.msgId.hashCode()
            }
        }

        /**
         * Returns at most atMeMsgSizeLimit messages; an unknown or empty session gives an empty
         * set.
         */
        fun getCachedSyncedAtMeMsg(sessionId: String, atMeMsgSizeLimit: Int): Set<IMMessage> {
            val cachedSyncedAtMeMsg = cacheSyncedMsgMap[sessionId]
            if (cachedSyncedAtMeMsg.isNullOrEmpty()) {
                return emptySet()
            }
            val result = HashSet<IMMessage>()
            // When the whole cache fits the limit, every entry that holds a message is returned.
            if (cachedSyncedAtMeMsg.size <= atMeMsgSizeLimit) {
                cachedSyncedAtMeMsg.forEach { info ->
                    info.msg?.let { result.add(it) }
                }
            } else {
                // 按时间倒序，只取最新的几条
                val sorted = ArrayList(cachedSyncedAtMeMsg).sortedWith(compareBy { -it.time })
                // The limit counts cached entries, not @-me messages: with limit 2 and entries at
                // times 30, 20 and 10 where only time 10 holds a message, the newest two are taken
                // and the result is empty; a limit of 0 also gives an empty set.
                for (i in 0 until atMeMsgSizeLimit) {
                    sorted[i].msg?.let { result.add(it) }
                }
            }
            return result
        }

        /**
         * Posts one fixed JSON body as a module_custom_msg send request; nothing here reads the
         * response, which goes only to SendImgTxtMixTestCallback.
         */
        fun sendImgTxtMixTestMessage() {
            val reqBuilder = Request.Builder()
            // toMediaTypeOrNull gives null for an unparsable type, and toRequestBody then builds a
            // body without a content type.
            val contentType = MimeTypeEnum.JSON.mimeType.toMediaTypeOrNull()
            reqBuilder.post("""
        {
            "type": 1014,
            "necessary": [
                "TEXT",
                "IMG",
                "BUTTON",
                "HR",
                "FOOTER"
            ],
            "alt": {
                "header": "兜底标题",
                "body": "兜底内容",
                "footer": "兜底备注"
            },
            "push": {
                "body": "推送内容",
                "action_url": ""
            },
            "data": {
                "header": {
                    "content": "*<lxdiv color=#eeeeee>我是有色文字</lxdiv>*",
                    "bg_color": "#33ff0000"
                },
                "modules": [{
                        "order": 1,
                        "module_type": "TEXT",
                        "content": "普通文本\n标准emoji 😁😢🌞💼🏆❌✅\n*斜体*\n**粗体**\n~~删除线~~\n[差异化跳转](#{url_1})\n@单个人：<lxdiv action=at id=0123456789abcdef0123456789abcdef>@张三</lxdiv>\n@所有人：<lxdiv action=at id=all>@所有人</lxdiv>\n@所有人带颜色：<lxdiv action=at color=#ff0000 id=all>@所有人</lxdiv>\n<lxdiv color=#A52A2A>我是有色文字</lxdiv>有色文字外面",
                        "action_urls": {
                            "url_1": {
                                "url_type": "LINK",
                                "pc_url": "",
                                "android_url": "www.baidu.com",
                                "ios_url": ""
                            }
                        }
                    },
                    {
                        "order": 2,
                        "module_type": "IMG",
                        "img_url": {
                            "origin": "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fup.enterdesk.com%2Fedpic%2F88%2Feb%2F12%2F88eb1297683fdd47c6725713b077fda2.jpg&refer=http%3A%2F%2Fup.enterdesk.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1643516351&t=3ab3d21e3f0dd94d570f1f2b7e0023eb",
                            "thumb": "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimg.jj20.com%2Fup%2Fallimg%2Ftp09%2F21042G4331941H-0-lp.jpg&refer=http%3A%2F%2Fimg.jj20.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1643856587&t=22a8c825377daf341a2c1e02e8c7b3be"
                        },
                        "width": 1024,
                        "height": 640,
                        "action": "VIEW",
                        "action_url": {
                            "url_type": "LINK",
                            "pc_url": "",
                            "android_url": "",
                            "ios_url": ""
                        },
                        "hover_tips": "鼠标悬停文案"
                    },
                    {
                        "order": 3,
                        "module_type": "BUTTON",
                        "interactive": true,
                        "status_url": "",
                        "status_field": "data.status",
                        "elements": [
                            {
                                "status": "INIT",
                                "direction": {
                                    "pc_direction": "",
                                    "ios_direction": "",
                                    "android_direction": "HORIZONTAL"
                                },
                                "buttons": [{
                                        "button_order": 1,
                                        "content": "查看详情",
                                        "style": "RED",
                                        "action_url": {
                                            "url_type": "LINK",
                                            "pc_url": "",
                                            "android_url": "http://app.example/mail?id=123",
                                            "ios_url": "",
                                            "value": "json{}"
                                        }
                                    },
                                    {
                                        "button_order": 2,
                                        "content": "打开链接",
                                        "style": "FULL_BLUE",
                                        "action_url": {
                                            "url_type": "DISABLE",
                                            "pc_url": "",
                                            "android_url": "",
                                            "ios_url": "",
                                            "value": "json{}"
                                        }
                                    }
                                ]
                            },
                            {
                                "status": "STAGE_1",
                                "direction": {
                                    "pc_direction": "",
                                    "ios_direction": "",
                                    "android_direction": ""
                                },
                                "buttons": [{
                                    "button_order": 1,
                                    "content": "text",
                                    "style": "DEFAULT",
                                    "action_url": {
                                        "url_type": "INVOKE",
                                        "pc_url": "",
                                        "android_url": "",
                                        "ios_url": "",
                                        "value": "json{}"
                                    }
                                }]
                            }
                        ]
                    },
                    {
                        "order": 4,
                        "module_type": "HR"
                    },
                    {
                        "order": 5,
                        "module_type": "FOOTER",
                        "content": "~~删除线footer~~"
                    }
                ]
            },
            "box_type": 1,
            "from": "",
            "to": [
                "fedcba9876543210fedcba9876543210"
            ]
        }
    """.toRequestBody(contentType))
            // The endpoint is fixed and the body takes no arguments, so every call sends the same
            // payload to the same address.
            reqBuilder.url("http://push-api.example/api/biz/msg/send/module_custom_msg")
            // The request goes through LxHttpClient with SiriusHttpClient's normal request
            // builder, and the callback receives the result.
            LxHttpClient.doRequest(reqBuilder.build(), SiriusHttpClient.normalRequestBuilder, SendImgTxtMixTestCallback())
        }
    }
}
