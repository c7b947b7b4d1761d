/*
 * Backs a chat screen: it loads pages of messages around an anchor from the local store or the
 * server, wraps each IMMessage in a ChatMsgItem with display names resolved, and sends, revokes,
 * deletes and acknowledges messages through the NIM MsgService. Many methods return a new LiveData
 * that gets a LiveDataResult once the asynchronous work ends, or never gets a value when the input
 * is rejected at the start. A loaded page goes through onQueryCome and convertItemList, then to
 * queryEmojiReplyFromDB, which fills emoji replies from IMDatabase before the page is published.
 * Emoji replies fetched from the server are paged in groups of 20, cached in IMDatabase and merged
 * into items by updateEmojiReplyResults. Buttons on image-text and template messages read or post
 * their state over HTTP and report the JSON field the message names. setTitle and setAitManager
 * should be called before revokeMsg or sendMsg, because those read the stored title and mention
 * manager.
 */
package com.netease.android.flamingo.im.viewmodel

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.luck.picture.lib.entity.LocalMedia
import com.netease.android.core.AppContext
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.extension.getString
import com.netease.android.core.extension.subStringIfExceed
import com.netease.android.core.http.LxHttpClient
import com.netease.android.core.util.ImageUtils
import com.netease.android.core.util.MimeTypeEnum
import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.contact.im.IMContactManager
import com.netease.android.flamingo.contact.im.RemoteExtManager
import com.netease.android.flamingo.contact.im.data.model.IMContactModel
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.bean.ChatChosenFile
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.bean.EmojiReplyEntity
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.android.flamingo.im.bean.customnotification.ImgTxtMixBtnModuleSyncNotificationData
import com.netease.android.flamingo.im.custommsg.BaseCustomAttachment
import com.netease.android.flamingo.im.custommsg.imgtxtmix.ImgTxtMixAttachment
import com.netease.android.flamingo.im.custommsg.template2.FooterActionElementItem
import com.netease.android.flamingo.im.custommsg.template2.TemplateAttachment2
import com.netease.android.flamingo.im.db.IMDatabase
import com.netease.android.flamingo.im.push.PushUtil
import com.netease.android.flamingo.im.uikit.api.NimUIKit
import com.netease.android.flamingo.im.listener.SimpleCallback
import com.netease.android.flamingo.im.uikit.business.ait.AitManager
import com.netease.android.flamingo.im.uikit.business.ait.helper.ChatAitHelper
import com.netease.android.flamingo.im.uikit.business.team.TeamHelper
import com.netease.android.flamingo.im.uikit.business.uinfo.UserInfoHelper
import com.netease.android.flamingo.im.uikit.common.util.file.AttachmentStore
import com.netease.android.flamingo.im.uikit.common.util.media.ImageUtil
import com.netease.android.flamingo.im.uikit.common.util.string.MD5
import com.netease.android.flamingo.im.uikit.impl.NimUIKitImpl
import com.netease.android.flamingo.im.utils.ChatDataCache
import com.netease.android.flamingo.im.utils.FileUtils
import com.netease.android.flamingo.im.utils.IMAccountManager
import com.netease.android.flamingo.im.utils.IMOrganizationManager
import com.netease.android.flamingo.im.utils.TeamHelperEx
import com.netease.android.flamingo.im.utils.ex.isCustomMsg
import com.netease.android.flamingo.im.utils.ex.isFile
import com.netease.android.flamingo.im.utils.ex.isImage
import com.netease.android.flamingo.im.utils.ex.isImgTxtMix
import com.netease.android.flamingo.im.utils.ex.isNotification
import com.netease.android.flamingo.im.utils.ex.isVideo
import com.netease.android.flamingo.im.utils.ex.toLxString
import com.netease.android.flamingo.im.utils.imLog
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.MemberPushOption
import com.netease.nimlib.sdk.msg.model.MessageKey
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.QuickCommentOption
import com.netease.nimlib.sdk.msg.model.QuickCommentOptionWrapper
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment
import com.netease.nimlib.sdk.team.model.Team
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * The only state kept between calls is the push title, the mention manager and the lazily opened
 * database. Everything else is passed in on each call, and results come back through LiveData
 * created for that call.
 */
open class ChatViewModel : BaseViewModel() {

    companion object {

        /**
         * Orders by message time, oldest first. A null item sorts after any non-null item, and an
         * item without an imMessage sorts after one that has one. Two nulls compare as equal.
         * Example: times 100 and 250 give a difference of -150, so the result is -1 and the first
         * message comes first.
         */
        private fun compareMessages(m1: ChatMsgItem?, m2: ChatMsgItem?): Int {
            if (m1 == null && m2 != null) {
                return 1
            }
            if (m1 != null && m2 == null) {
                return -1
            }
            if (m1 == null && m2 == null) {
                return 0
            }

            if (m1?.imMessage == null && m2?.imMessage != null) {
                return 1
            }
            if (m1?.imMessage != null && m2?.imMessage == null) {
                return -1
            }
            if (m1?.imMessage == null && m2?.imMessage == null) {
                return 0
            }

            val message1 = m1!!.imMessage
            val message2 = m2!!.imMessage

            // The difference is reduced to -1, 0 or 1 below instead of being cast to Int, so large
            // gaps between timestamps cannot lose their sign.
            val timeStamp = message1.time - message2.time

            return when {
                timeStamp == 0L -> {
                    0
                }
                timeStamp < 0L -> {
                    -1
                }
                else -> {
                    1
                }
            }
        }

        /**
         * Sorts in place. A null or empty list is left untouched.
         */
        fun sortMessages(list: MutableList<ChatMsgItem?>?) {
            if (list.isNullOrEmpty()) {
                return
            }
            // Collections.sort is stable, so messages with the same timestamp keep the order they
            // had in the list.
            Collections.sort(list) { m1, m2 -> compareMessages(m1, m2) }
        }

    }

    /**
     * Passed to PushUtil.setPushTitle when revokeMsg builds its push payload. It stays null until
     * setTitle is called.
     */
    private var title: String? = null

    /**
     * Source of the accounts mentioned in the message being sent. While it is null,
     * appendTeamMemberPush adds no forced member push.
     */
    private var aitManager: AitManager? = null

    /**
     * Opened on first use, which is the emoji reply cache read in queryEmojiReplyFromDB. Internal
     * so helpers in this module can reach the same instance.
     */
    internal val imDatabase: IMDatabase by lazy {
        IMDatabase.get()
    }

    fun setAitManager(aitManager: AitManager?) {
        this.aitManager = aitManager
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    /**
     * Runs for every message that goes through sendMsg. It reuses the message's existing config
     * when there is one, so any other settings on it are kept.
     */
    private fun appendCustomMessageConfig(message: IMMessage) {
        val config = message.config ?: CustomMessageConfig()

        // Both the sender nickname in the push and the regular push are turned off here. Team
        // mentions still reach people through the forced member push that appendTeamMemberPush
        // sets up.
        config.enablePushNick = false
        config.enablePush = false

        message.config = config
    }

    /**
     * Builds the forced push for mentioned team members. Nothing is added when there is no mention
     * manager or when its list of mentioned members is empty.
     */
    private fun appendTeamMemberPush(message: IMMessage) {
        if (aitManager == null) {
            return
        }
        val aitTeamMember = aitManager!!.aitTeamMember
        if (aitTeamMember != null && aitTeamMember.size == 0) {
            return
        }
        val memberPushOption = MemberPushOption()

        // "account_all" marks a mention of everyone. Example: with ["account_all", "a1"],
        // forcePushList is set to null and ["a1"] is written to the message's mentions ext. With
        // ["a1", "a2"], those two accounts become the forcePushList.
        if (aitTeamMember.contains("account_all")) {
            memberPushOption.forcePushList = null

            // The mentions ext is written only when specific members were mentioned in addition to
            // "account_all".
            if (aitTeamMember.size != 1) {
                val forPushList = ArrayList(aitTeamMember)
                forPushList.remove("account_all")
                RemoteExtManager.MessageExt.addMentionsExt(message, forPushList)
            }
        } else {
            memberPushOption.forcePushList = aitTeamMember
        }
        memberPushOption.setForcePush(true)
        // The push text is the message content limited with subStringIfExceed to 200 characters,
        // so long messages do not produce long pushes.
        memberPushOption.forcePushContent = message.content.subStringIfExceed(0, 200, false)
        message.memberPushOption = memberPushOption
    }

    /**
     * Removes, in place, the messages that cannot carry quick comments: those whose status is
     * fail, and tip, notification and undef messages. Both the server path and the database path
     * call it before asking for emoji replies.
     */
    private fun filterBeforeQueryEmjReply(messages: MutableList<IMMessage>) {
        if (messages.isEmpty()) {
            return
        }
        var i = 0
        while (i < messages.size) {
            val message = messages[i] ?: continue

            // Checks whether the message is a kind that can have emoji replies. Such a message is
            // kept and the index moves on.
            if (message.status != MsgStatusEnum.fail &&
                message.msgType != MsgTypeEnum.tip &&
                message.msgType != MsgTypeEnum.notification &&
                message.msgType != MsgTypeEnum.undef
            ) {
                i++
                continue
            }
            // The index is not advanced after a removal, because the next element shifts into
            // position i. Example: in [text, tip, text], the tip is removed at i=1, and the second
            // text is then checked at i=1.
            messages.remove(message)
        }
    }

    /**
     * Fetches quick comments in pages of 20 messages by calling itself again from each callback,
     * collecting results in replyList, and calls onFinish once start passes the end of the list.
     * Example: with 45 messages it queries 0–20, 20–40 and 40–45, and start=60 then finishes.
     */
    internal fun doQueryEmojiReply(
        messageList: List<IMMessage>,
        start: Int = 0,
        replyList: MutableList<QuickCommentOptionWrapper> = ArrayList(messageList.size),
        onFinish: ((List<QuickCommentOptionWrapper>) -> Unit)
    ) {
        // A negative start, or one past the end, ends the chain. An empty messageList finishes at
        // once with an empty replyList.
        if (start < 0 || start >= messageList.size) {
            onFinish.invoke(replyList)
        } else {
            // The end index is clamped to the list size so that the last page can be shorter than
            // 20.
            val subList = messageList.subList(
                start,
                if ((start + 20) > messageList.size)
                    messageList.size
                else
                    start + 20
            )
            val ret = NIMClient.getService(MsgService::class.java).queryQuickComment(subList)
            ret.setCallback(object : RequestCallback<List<QuickCommentOptionWrapper>?> {
                override fun onSuccess(it: List<QuickCommentOptionWrapper>?) {
                    if (!it.isNullOrEmpty()) {
                        replyList.addAll(it)
                    }
                    // The next page is requested only after this one answers, so only one quick
                    // comment query is in flight at a time.
                    doQueryEmojiReply(messageList, start + 20, replyList, onFinish)
                }

                override fun onFailed(code: Int) {
                    // A failure with code 40414 stops paging here without requesting more pages.
                    // Any other failure, or an exception, skips the failed page and moves on to
                    // the next 20.
                    if (code == 40414) {
                        // do nothing
                    } else {
                        doQueryEmojiReply(messageList, start + 20, replyList, onFinish)
                    }
                }

                override fun onException(exception: Throwable?) {
                    doQueryEmojiReply(messageList, start + 20, replyList, onFinish)
                }
            })
        }
    }

    /**
     * Fills the emoji replies of a loaded page from the local cache before the page is published.
     * Pages that are empty, or that have no eligible messages, are published as they are.
     */
    private fun queryEmojiReplyFromDB(
        finalLiveData: MutableLiveData<LiveDataResult<List<ChatMsgItem>?>>,
        items: List<ChatMsgItem>?
    ) {
        if (items.isNullOrEmpty()) {
            finalLiveData.value = LiveDataResult(items, 0, null)
            return
        }
        val localMessages = ArrayList<IMMessage>(items.size).apply {
            for (item in items) {
                add(item.imMessage)
            }
        }
        // Works on a copy of the message list, so filtering out ineligible messages does not
        // shorten the items list that gets published.
        filterBeforeQueryEmjReply(localMessages)
        if (localMessages.isEmpty()) {
            finalLiveData.value = LiveDataResult(items, 0, null)
            return
        }
        // Replies are looked up by message uuid. This assumes every remaining message has a uuid.
        val msgIds = localMessages.filterNotNull().map { local -> local.uuid!! }
        launch {
            withContext(Dispatchers.IO) {
                val tempData = imDatabase.imDao().queryEmojiReplyByMsgId(msgIds)
                // The items are changed in place on the IO thread. The list of changed items that
                // updateEmojiReplyResults returns is not used, because the whole page is published
                // next.
                updateEmojiReplyResults(tempData.map { it.replyData }, items)
            }
            // Published after the IO block has finished, so observers see the items with their
            // cached replies already attached.
            finalLiveData.value = LiveDataResult(items, 0, null)
        }
    }

    /**
     * Both the local and the remote query paths pass their converted page through here before it
     * is published.
     */
    private fun onChatListRequested(
        finalLiveData: MutableLiveData<LiveDataResult<List<ChatMsgItem>?>>,
        items: List<ChatMsgItem>?
    ) {
        queryEmojiReplyFromDB(finalLiveData, items)
    }

    /**
     * Puts the two query results in chronological order around the anchor and converts them. The
     * anchor itself is added only when both directions were asked for. Example: older [m1, m2]
     * with newer [m4] gives [m1, m2, anchor, m4]. A query for older messages only gives [m1, m2].
     */
    internal fun onQueryCome(
        anchor: IMMessage,
        needOlder: Boolean,
        needNewer: Boolean,
        olderList: List<IMMessage>?,
        newerList: List<IMMessage>?
    ): List<ChatMsgItem> {
        val result = ArrayList<IMMessage>()
        if (needOlder && olderList != null) {
            result.addAll(olderList)
        }
        if (needOlder && needNewer) {
            result.add(anchor)
        }
        if (needNewer && newerList != null) {
            result.addAll(newerList)
        }
        return convertItemList(result)
    }

    /**
     * Reads messages from the local store with the blocking queries on the IO dispatcher. It
     * returns its LiveData at once and fills it later.
     */
    private fun queryLocalMsg(
        anchor: IMMessage,
        needOlder: Boolean,
        needNewer: Boolean,
        count: Int
    ): LiveData<LiveDataResult<List<ChatMsgItem>?>> {

        val finalLiveData = MutableLiveData<LiveDataResult<List<ChatMsgItem>?>>()

        launch {
            try {
                // Both directions, and the conversion to ChatMsgItem, run inside this IO block, so
                // name lookups for the page also stay off the calling thread.
                val result = withContext(Dispatchers.IO) {
                    val olderList = if (needOlder) {
                        NIMClient.getService(MsgService::class.java).queryMessageListExBlock(
                            anchor,
                            QueryDirectionEnum.QUERY_OLD,
                            count,
                            true
                        )
                    } else {
                        null
                    }
                    val newerList = if (needNewer) {
                        NIMClient.getService(MsgService::class.java).queryMessageListExBlock(
                            anchor,
                            QueryDirectionEnum.QUERY_NEW,
                            count,
                            true
                        )
                    } else {
                        null
                    }
                    onQueryCome(anchor, needOlder, needNewer, olderList, newerList)
                }
                imLog("CHAT_PAGE", "queryLocalMsg done, total count: ${result.size}")
                onChatListRequested(finalLiveData, result)
            } catch (ex: Exception) {
                // Any exception from the queries or the conversion is published as an error result
                // with a null list.
                finalLiveData.value = LiveDataResult(null, 0, ex)
            }
        }

        return finalLiveData
    }

    /**
     * Called from each pull callback in queryRemoteMsg, and acts as the point where the two pulls
     * join. It continues only after every direction that was asked for has delivered a list, so a
     * two-way query is published once, by whichever callback arrives second.
     */
    internal fun onQueryRemoteCome(
        anchor: IMMessage,
        needOlder: Boolean,
        needNewer: Boolean,
        olderList: List<IMMessage>?,
        newerList: List<IMMessage>?,
        finalLiveData: MutableLiveData<LiveDataResult<List<ChatMsgItem>?>>
    ) {
        // When both directions are asked for, the first callback to arrive finds the other list
        // still null and returns here without publishing.
        if ((needNewer && newerList == null) || (needOlder && olderList == null)) {
            return
        }

        olderList?.apply {
            imLog("CHAT_PAGE", "queryRemoteMsg come, older list has $size")
            for (item in this) {
                imLog("CHAT_PAGE", "----${item.toLxString()}")
            }
        }
        newerList?.apply {
            imLog("CHAT_PAGE", "queryRemoteMsg come, newer list has $size")
            for (item in this) {
                imLog("CHAT_PAGE", "----${item.toLxString()}")
            }
        }

        val service = NIMClient.getService(MsgService::class.java)
        // Messages for which the service's everBeenDeleted check is true are dropped, so messages
        // deleted on this device do not come back from the server history.
        val newOlderList = olderList?.filter { s -> !service.everBeenDeleted(s) }
        val newNewerList = newerList?.filter { s -> !service.everBeenDeleted(s) }
        val result = onQueryCome(anchor, needOlder, needNewer, newOlderList, newNewerList)
        imLog("CHAT_PAGE", "queryLocalMsg res: ${result.size}")
        onChatListRequested(finalLiveData, result)
    }

    /**
     * Pulls history from the server in each direction that was asked for. The two pulls run
     * concurrently and write into the shared olderList and newerList variables, which
     * onQueryRemoteCome reads to decide when the page is complete.
     */
    private fun queryRemoteMsg(
        anchor: IMMessage,
        needOlder: Boolean,
        needNewer: Boolean,
        count: Int
    ): LiveData<LiveDataResult<List<ChatMsgItem>?>> {

        val finalLiveData = MutableLiveData<LiveDataResult<List<ChatMsgItem>?>>()

        // These are captured by both callbacks. A null value means that direction has not answered
        // yet. This is why a failure stores an empty list instead of null.
        var olderList: List<IMMessage>? = null
        var newerList: List<IMMessage>? = null

        val service = NIMClient.getService(MsgService::class.java)

        imLog("CHAT_PAGE", "start queryRemoteMsg, anchor: ${anchor.toLxString()}")

        if (needOlder) {
            service.pullMessageHistoryExType(
                anchor,
                0,
                count,
                QueryDirectionEnum.QUERY_OLD,
                null,
                true,
                false
            ).setCallback(object : RequestCallback<List<IMMessage>> {
                override fun onSuccess(param: List<IMMessage>?) {
                    olderList = param
                    onQueryRemoteCome(
                        anchor,
                        needOlder,
                        needNewer,
                        olderList,
                        newerList,
                        finalLiveData
                    )

                }

                override fun onFailed(code: Int) {
                    // A failed or thrown pull counts as an empty result, so the join still fires
                    // and the caller gets the other direction's messages instead of no value at
                    // all.
                    olderList = emptyList()
                    onQueryRemoteCome(
                        anchor,
                        needOlder,
                        needNewer,
                        olderList,
                        newerList,
                        finalLiveData
                    )
                }

                override fun onException(exception: Throwable?) {
                    olderList = emptyList()
                    onQueryRemoteCome(
                        anchor,
                        needOlder,
                        needNewer,
                        olderList,
                        newerList,
                        finalLiveData
                    )
                }

            })
        }
        if (needNewer) {
            service.pullMessageHistoryExType(
                anchor,
                System.currentTimeMillis(),
                count,
                QueryDirectionEnum.QUERY_NEW,
                null,
                true,
                false
            ).setCallback(object : RequestCallback<List<IMMessage>> {
                override fun onSuccess(param: List<IMMessage>?) {
                    newerList = param
                    onQueryRemoteCome(
                        anchor,
                        needOlder,
                        needNewer,
                        olderList,
                        newerList,
                        finalLiveData
                    )

                }

                override fun onFailed(code: Int) {
                    newerList = emptyList()
                    onQueryRemoteCome(
                        anchor,
                        needOlder,
                        needNewer,
                        olderList,
                        newerList,
                        finalLiveData
                    )
                }

                override fun onException(exception: Throwable?) {
                    newerList = emptyList()
                    onQueryRemoteCome(
                        anchor,
                        needOlder,
                        needNewer,
                        olderList,
                        newerList,
                        finalLiveData
                    )
                }

            })
        }

        return finalLiveData
    }

    /**
     * Converts each message in order with convertItemData. The result has the same size and order
     * as the input.
     */
    fun convertItemList(imMessageList: List<IMMessage>): MutableList<ChatMsgItem> {
        val list = ArrayList<ChatMsgItem>(imMessageList.size)
        for (message in imMessageList) {
            list.add(convertItemData(message))
        }
        return list
    }

    /**
     * Wraps one message and stores, on the item, the display names it needs: sender name, email,
     * avatar, decoration, and names for mentioned accounts, the account being replied to, member
     * change targets and ids listed by custom attachments.
     */
    fun convertItemData(imMessage: IMMessage): ChatMsgItem {
        val item = ChatMsgItem(imMessage = imMessage)

        // In P2P chats the sender's user name is used. In teams and super teams the team display
        // name of the sender is used. Any other session type gets an empty name.
        item.senderName = when (imMessage.sessionType) {
            SessionTypeEnum.P2P -> UserInfoHelper.getUserName(imMessage.fromAccount)
            SessionTypeEnum.Team, SessionTypeEnum.SUPER_TEAM ->
                TeamHelper.getDisplayName(imMessage.sessionId, imMessage.fromAccount)
            else -> ""
        }
        item.senderEmail = UserInfoHelper.getUserEmail(imMessage.fromAccount)
        item.senderAvatar = UserInfoHelper.getUserAvatar(imMessage.fromAccount)
        item.senderDecorateUrl = UserInfoHelper.getUserAvatarDecorate(imMessage.fromAccount)

        //只缓存@的发言人信息
        if (ChatAitHelper.isAitMessage(imMessage, true)) {
            // Only mentioned accounts are cached, and the "account_all" marker is skipped because
            // it is not a real account.
            ChatAitHelper.getAtIds(imMessage)?.filter { !TextUtils.equals("account_all", it) }?.forEach {
                item.addPersonIdName(it, UserInfoHelper.getUserName(it))
            }
        }

        // For a message that is not a thread root, the account of the message it replies to is
        // also cached, so the reply header can show that name.
        if (!imMessage.isThread) {
            imMessage.threadOption?.replyMsgFromAccount?.apply {
                item.addPersonIdName(this, UserInfoHelper.getUserName(this))
            }
        }

        // Member change notifications name their target accounts. Empty ids are skipped.
        if (imMessage.isNotification()) {
            val memberChangeAttachment = imMessage.attachment
            if (memberChangeAttachment is MemberChangeAttachment) {
                memberChangeAttachment.targets.forEach {
                    if (TextUtils.isEmpty(it)) {
                        return@forEach
                    }
                    item.addPersonIdName(it, UserInfoHelper.getUserName(it))
                }
            }
        }

        if (imMessage.isCustomMsg()) {
            // The cast assumes that isCustomMsg implies a BaseCustomAttachment.
            val attachment = imMessage.attachment as BaseCustomAttachment
            attachment.yunxinIdsForName()?.forEach {
                val name = when (it.value) {
                    "PERSON" -> UserInfoHelper.getUserName(it.key)
                    "TEAM" -> TeamHelperEx.getTeamName(it.key)
                    "UNIT" -> IMOrganizationManager.getOrgNameFromCache(it.key)
                    else -> null
                }
                // Ids of an unknown type are still recorded, with a null name. askForContact later
                // uses the stored type to decide which ids it requests.
                item.addIdName(it.key, name, it.value)
            }
        }

        return item
    }

    /**
     * Unwraps items back to their messages. A null or empty list becomes null, not an empty list.
     */
    private fun convertToOriginal(list: List<ChatMsgItem>?): MutableList<IMMessage>? {
        if (list.isNullOrEmpty()) {
            return null
        }

        val result = java.util.ArrayList<IMMessage>(list.size)

        for (item in list) {
            result.add(item.imMessage)
        }
        return result
    }

    /**
     * Returns the old-list items whose messages isTheSame reports as equal to a message in
     * newList. The old objects are returned, not the new ones. Returns null when either list is
     * empty, and an empty list when nothing matches. Each new item is compared with every old
     * item, so the cost grows with the product of the two sizes.
     */
    fun checkDuplication(
        newList: List<ChatMsgItem>,
        oldList: List<ChatMsgItem?>
    ): MutableList<ChatMsgItem>? {

        if (newList.isEmpty() || oldList.isEmpty()) {
            return null
        }

        val result = ArrayList<ChatMsgItem>()
        for (newItem in newList) {
            for (oldItem in oldList) {
                // The inner loop stops at the first match, so each new item adds at most one old
                // item.
                if (oldItem != null && newItem.imMessage.isTheSame(oldItem.imMessage)) {
                    result.add(oldItem)
                    imLog("CHAT_PAGE", "checkDuplication has duplication: ${oldItem.imMessage.toLxString()}")
                    break
                }
            }
        }
        return result
    }

    /**
     * Compares two lists position by position, using message uuids only. Both null counts as
     * equal, and exactly one null as not equal. Example: lists with uuids [a, b] and [a, c] differ
     * at index 1, so the result is false.
     */
    fun same(list1: MutableList<ChatMsgItem>?, list2: MutableList<ChatMsgItem>?): Boolean {
        if (list1 == null && list2 == null) {
            return true
        }
        if (list1 != null && list2 != null) {
            if (list1.size != list2.size) {
                return false
            }
            val size = list1.size
            for (i in 0 until size) {
                val uuid1 = list1[i]?.imMessage?.uuid
                val uuid2 = list2[i]?.imMessage?.uuid
                if (!TextUtils.equals(uuid1, uuid2)) {
                    return false
                }
            }
        } else {
            return false
        }
        return true
    }

    /**
     * Sends a read receipt for lastMessage in P2P sessions only. Team sessions and missing session
     * ids are ignored.
     */
    fun sendP2PReceipt(
        lastMessage: IMMessage,
        sessionId: String?,
        sessionType: SessionTypeEnum?
    ) {

        if (sessionId.isNullOrEmpty() || sessionType != SessionTypeEnum.P2P) {
            return
        }
        //发一条已读回执
        NIMClient.getService(MsgService::class.java)
            .sendMessageReceipt(sessionId, lastMessage).setCallback(object :
                RequestCallback<Void?> {
                // The outcome of the receipt is ignored, so a failure here is never reported to
                // the screen.
                override fun onSuccess(identity: Void?) {}
                override fun onFailed(code: Int) {}
                override fun onException(e: Throwable?) {}
            })
    }

    /**
     * Queries messages around the anchor, either from the local database or from the server.
     *
     * @param anchor        Anchor message. If null, an empty message of the session is used as anchor.
     * @param needOlder     Whether to query messages older than the anchor.
     * @param needNewer     Whether to query messages newer than the anchor.
     * @param queryRemote   Whether to query from the server instead of the local database.
     * @param count         How many messages to query once.
     * @param source        Tag of the caller, used in logs.
     */
    fun queryMsg(
        anchor: IMMessage?,
        sessionId: String?,
        sessionType: SessionTypeEnum?,
        needOlder: Boolean = true,
        needNewer: Boolean = false,
        queryRemote: Boolean = false,
        count: Int = NimUIKitImpl.getOptions().messageCountLoadOnce,
        source: String
    ): LiveData<LiveDataResult<List<ChatMsgItem>?>> {

        // A missing session, or a request with neither direction, returns a LiveData that never
        // gets a value.
        if (sessionId.isNullOrEmpty() || sessionType == null) {
            return MutableLiveData()
        }

        if (!needOlder && !needNewer) {
            return MutableLiveData()
        }

        imLog("CHAT_PAGE", "start queryMsg, anchor: ${anchor?.toLxString()}, needCount: $count, source: $source")

        // Without an anchor, an empty message of this session with time 0 is built and used as the
        // anchor.
        val anchorItem: IMMessage = anchor ?: MessageBuilder.createEmptyMessage(
            sessionId,
            sessionType,
            0
        )

        // The remote path pulls from the server and the local path reads the device store. Both
        // publish through onChatListRequested.
        val msg = if (queryRemote) {
            queryRemoteMsg(anchorItem, needOlder, needNewer, count)
        } else {
            queryLocalMsg(anchorItem, needOlder, needNewer, count)
        }
        return msg
    }

    /**
     * 查询最近会话
     */
    fun queryRecentContact(sessionId: String, sessionType: SessionTypeEnum): LiveData<LiveDataResult<RecentContact?>> {
        // Scans all recent contacts on the IO dispatcher and publishes the first one whose session
        // type and contact id match, or null when there is none. An empty sessionId never matches.
        val liveData = MutableLiveData<LiveDataResult<RecentContact?>>()

        launch {
            val list = withContext(Dispatchers.IO) {
                val result =
                    NIMClient.getService(MsgService::class.java).queryRecentContactsBlock()

                result?.find { recentContact ->
                    sessionType == recentContact.sessionType &&
                            !sessionId.isNullOrEmpty() &&
                            sessionId == recentContact.contactId
                }
            }
            liveData.value = LiveDataResult(list, 0, null)
        }
        return liveData
    }

    /**
     * Replaces the emoji replies of the given items with those in replyList and returns each
     * changed item once. Items that lost old replies count as changed, and so do items that gained
     * new ones. The order of the result is not defined, because it comes from a HashSet. When
     * replyList or items is empty, nothing is cleared and null is returned.
     */
    internal fun updateEmojiReplyResults(
        replyList: List<QuickCommentOptionWrapper>?,
        items: List<ChatMsgItem>
    ): MutableList<ChatMsgItem>? {
        if (replyList.isNullOrEmpty() || items.isEmpty()) return null

        val result: HashSet<ChatMsgItem> = HashSet()
        val hashMap = HashMap<String, ChatMsgItem>(items.size)
        for (item in items) {
            // Every item is cleared first, so a reply removed on the server also disappears
            // locally. An item whose clear call returns true is reported even if it gets no new
            // replies.
            if (item.clearEmojiReplyContents()) {
                result.add(item)
            }
            val msgId = item.imMessage.uuid
            // Items are indexed by uuid. If two items share a uuid, the later one takes its place
            // in the map.
            hashMap[msgId] = item
        }
        for (wrapper in replyList) {
            val options = wrapper.quickCommentList
            if (options.isNullOrEmpty()) {
                continue
            }
            for (option in options) {
                // A wrapper whose message is not among the items is skipped. Example: 3 items,
                // where one gets 2 options, gives that one item with two EmojiReplyEntity entries,
                // plus any other item that had replies cleared.
                val item = hashMap[wrapper.key.uuid] ?: continue
                result.add(item)

                item.addEmojiReply(
                    EmojiReplyEntity(
                        UserInfoHelper.getUserName(option.fromAccount),
                        null,
                        UserInfoHelper.getUserEmail(option.fromAccount),
                        option
                    )
                )
            }
        }

        return ArrayList(result)
    }

    fun queryEmojiReply(item: ChatMsgItem): LiveData<MutableList<ChatMsgItem>?> {
        return queryEmojiReply(listOf(item))
    }

    /**
     * 混合消息的按钮状态查询
     */
    fun queryImgTxtMixBtnStatus(imgTxtMixMsgs: List<ChatMsgItem>)
            : LiveData<LiveDataResult<ImgTxtMixBtnModuleSyncNotificationData>> {

        // Sends one status request per interactive button module of each image-text message, and
        // publishes one result per response. Each result carries the message uuid, the module
        // order and the status. Messages without modules are skipped.
        val liveData = MutableLiveData<LiveDataResult<ImgTxtMixBtnModuleSyncNotificationData>>()

        for (item in imgTxtMixMsgs) {

            // The attachment is cast to ImgTxtMixAttachment, so every item passed in should be an
            // image-text message.
            val imgTxtMixAttachment = item.imMessage.attachment as ImgTxtMixAttachment?
            val modules = imgTxtMixAttachment?.msgItem?.getInteractiveBtnModules() ?: continue

            for (module in modules) {
                val statusUrl = module.statusUrl!!
                val statusField = module.statusField

                // A plain GET to the module's statusUrl. The status is read from the field named
                // by statusField.
                val httpRequest = Request.Builder().run {
                    get()
                    url(statusUrl)
                    build()
                }
                LxHttpClient.doRequest(
                    httpRequest,
                    SiriusHttpClient.normalRequestBuilder,
                    object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            // postValue is used because it may be called from any thread, unlike
                            // setting value.
                            liveData.postValue(LiveDataResult(null, 0, e))
                        }

                        override fun onResponse(call: Call, response: Response) {
                            try {
                                // An empty body becomes "", which the JSONObject constructor
                                // rejects. That lands in the catch below as an error result. A
                                // missing field gives "" through optString.
                                val status = JSONObject(response.body?.string() ?: "").optString(statusField)
                                liveData.postValue(
                                    LiveDataResult(
                                        ImgTxtMixBtnModuleSyncNotificationData(item.imMessage.uuid, module.order, status),
                                        0,
                                        null
                                    )
                                )
                            } catch (e: Exception) {
                                liveData.postValue(LiveDataResult(null, 0, e))
                            }
                        }
                    }
                )
            }
        }
        return liveData
    }

    /**
     * Posts a button click for an image-text message and publishes the resulting status. The
     * result echoes msgId and btnOrder so the caller can find the button to update.
     */
    fun requestClickImgTxtMixBtn(
        msgId: String,
        btnOrder: Int,
        url: String,
        param: String?,
        statusField: String
    ): LiveData<LiveDataResult<ImgTxtMixBtnModuleSyncNotificationData>> {

        val liveData = MutableLiveData<LiveDataResult<ImgTxtMixBtnModuleSyncNotificationData>>()

        val httpRequest: Request = Request.Builder().run {
            // A null param is sent as an empty JSON body.
            post((param ?: "").toRequestBody(MimeTypeEnum.JSON.mimeType.toMediaTypeOrNull()))
            url(url)
            build()
        }

        LxHttpClient.doRequest(
            httpRequest,
            SiriusHttpClient.normalRequestBuilder,
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    liveData.postValue(LiveDataResult(null, 0, e))
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        val status = JSONObject(response.body?.string() ?: "").optString(statusField)
                        liveData.postValue(
                            LiveDataResult(ImgTxtMixBtnModuleSyncNotificationData(msgId, btnOrder, status), 0, null)
                        )
                    } catch (e: Exception) {
                        liveData.postValue(LiveDataResult(null, 0, e))
                    }
                }
            }
        )
        return liveData
    }

    /**
     * 模板消息的按钮状态查询
     */
    fun queryTemplate2FooterStatus(template2Msgs: List<ChatMsgItem>)
            : LiveData<LiveDataResult<Pair<String, String>>> {

        // Sends one request per template message with a footer action, and publishes the message
        // uuid paired with the value of respField. Messages without a request url or a response
        // field are skipped.
        val liveData = MutableLiveData<LiveDataResult<Pair<String, String>>>()

        for (item in template2Msgs) {

            val templateAttachment =
                item.imMessage.attachment as TemplateAttachment2?
            val footerAction = templateAttachment?.msgItem?.footerAction ?: continue

            val reqApi = footerAction.reqApi
            val reqType = footerAction.reqType
            val respField = footerAction.respField

            if (reqApi.isNullOrEmpty()) continue
            if (respField.isNullOrEmpty()) continue

            val httpRequest = Request.Builder().run {
                // This check is case-sensitive: only an exact "post" reqType sends a POST, with an
                // empty JSON body. Any other value, including null, sends a GET.
                if (TextUtils.equals("post", reqType)) {
                    method(
                        "POST",
                        "".toRequestBody(
                            MimeTypeEnum.JSON.mimeType.toMediaTypeOrNull()
                        )
                    )
                } else {
                    get()
                }
                url(reqApi)
                build()
            }

            LxHttpClient.doRequest(
                httpRequest,
                SiriusHttpClient.normalRequestBuilder,
                object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        liveData.postValue(LiveDataResult(null, 0, e))
                    }

                    override fun onResponse(call: Call, response: Response) {
                        try {
                            val status = JSONObject(response.body?.string() ?: "").optString(respField)
                            liveData.postValue(LiveDataResult(Pair(item.imMessage.uuid, status), 0, null))
                        } catch (e: Exception) {
                            liveData.postValue(LiveDataResult(null, 0, e))
                        }
                    }
                }
            )
        }
        return liveData
    }

    /**
     * Runs the request of one footer element and publishes msgId paired with the value of
     * respField. An empty action, respField or form returns a LiveData that never gets a value.
     */
    fun requestClickTemplate2Op(msgId: String, footerActionElementItem: FooterActionElementItem)
            : LiveData<LiveDataResult<Pair<String, String>>> {

        val liveData = MutableLiveData<LiveDataResult<Pair<String, String>>>()
        val action = footerActionElementItem.action
        val reqType = footerActionElementItem.reqType
        val respField = footerActionElementItem.respField
        val form = footerActionElementItem.form

        if (action.isNullOrEmpty()) return liveData
        if (respField.isNullOrEmpty()) return liveData
        if (form.isNullOrEmpty()) return liveData

        val httpRequest: Request = Request.Builder().run {
            // Unlike the status query, this comparison ignores case. The form is sent only for
            // POST, and a GET carries no body.
            if (TextUtils.equals(
                    "post".lowercase(Locale.getDefault()),
                    reqType?.lowercase(Locale.getDefault())
                )
            ) {
                post(form.toRequestBody(MimeTypeEnum.JSON.mimeType.toMediaTypeOrNull()))
            } else {
                get()
            }
            url(action)
            build()
        }

        LxHttpClient.doRequest(
            httpRequest,
            SiriusHttpClient.normalRequestBuilder,
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    liveData.postValue(LiveDataResult(null, 0, e))
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        val status = JSONObject(response.body?.string() ?: "").optString(respField)
                        liveData.postValue(LiveDataResult(Pair(msgId, status), 0, null))
                    } catch (e: Exception) {
                        liveData.postValue(LiveDataResult(null, 0, e))
                    }
                }
            }
        )
        return liveData
    }

    /**
     * Loads quick comments from the server for items that can have them, saves them to the local
     * cache, merges them into the items and publishes the items that changed. Null, empty or fully
     * filtered input returns a LiveData that never gets a value.
     */
    fun queryEmojiReply(items: List<ChatMsgItem>?): LiveData<MutableList<ChatMsgItem>?> {
        val liveData = MutableLiveData<MutableList<ChatMsgItem>?>()

        items ?: return liveData
        if (items.isEmpty()) return liveData

        val localMessages = ArrayList<IMMessage>(items.size).apply {
            for (item in items) {
                add(item.imMessage)
            }
        }

        filterBeforeQueryEmjReply(localMessages)
        if (localMessages.isEmpty()) {
            return liveData
        }

        // Only the first argument and onFinish are given, so paging starts at 0 with a new result
        // list.
        doQueryEmojiReply(
            localMessages,
            onFinish = { replyList ->
                saveEmojiReplyDataToDB(replyList)
                liveData.value = updateEmojiReplyResults(replyList, items)
            }
        )

        return liveData
    }

    fun pullMessagesFromRemoteById(msgKeyList: List<MessageKey>): LiveData<LiveDataResult<List<IMMessage>?>> {
        val liveData = MutableLiveData<LiveDataResult<List<IMMessage>?>>()
        NIMClient.getService(MsgService::class.java).pullHistoryById(msgKeyList, false)
            .setCallback(object : RequestCallback<List<IMMessage>> {
                override fun onSuccess(param: List<IMMessage>?) {
                    liveData.value = LiveDataResult(param, 0, null)
                }

                override fun onFailed(code: Int) {
                    // The error code is passed on with a null list, so the caller can tell a
                    // service failure from an exception.
                    liveData.value = LiveDataResult(null, code, null)
                }

                override fun onException(exception: Throwable?) {
                    liveData.value = LiveDataResult(null, 0, exception)
                }
            })
        return liveData
    }

    /**
     * Looks up contacts by email through IMAccountManager. A null list returns a LiveData that
     * never gets a value.
     */
    fun queryYunxinId(emails: List<String>?): LiveData<LiveDataResult<IMContactModel?>> {
        val liveData = MutableLiveData<LiveDataResult<IMContactModel?>>()
        if (emails == null) {
            return liveData
        }

        IMAccountManager.requestContactByEmails(emails, object : IMAccountManager.AccountRequestListener {
            override fun onSuccess(contactModel: IMContactModel) {
                liveData.value = LiveDataResult(contactModel, 0, null)
            }

            override fun onError(throwable: Throwable) {
                liveData.value = LiveDataResult(null, 0, throwable)
            }
        })
        return liveData
    }

    /**
     * Reads the files picked through the intent on the IO dispatcher. A null intent gives an empty
     * list instead of an error.
     */
    fun fetchFilesFromIntent(intent: Intent?): LiveData<LiveDataResult<MutableList<ChatChosenFile>?>> {
        val liveData = MutableLiveData<LiveDataResult<MutableList<ChatChosenFile>?>>()

        launch {
            val result: ArrayList<ChatChosenFile> = ArrayList()

            withContext(Dispatchers.IO) {
                result.addAll(fetchFiles(intent) ?: emptyList())
            }
            liveData.value = LiveDataResult(result, 0, null)
        }
        return liveData
    }

    /**
     * Turns each selected media path into a ChatChosenFile on the IO dispatcher. Entries whose
     * file cannot be resolved are left out.
     */
    fun fetchImageFromPicSelector(data: List<LocalMedia>): LiveData<LiveDataResult<MutableList<ChatChosenFile>?>> {
        val liveData = MutableLiveData<LiveDataResult<MutableList<ChatChosenFile>?>>()

        launch {
            val result = withContext(Dispatchers.IO) {
                val files = ArrayList<ChatChosenFile>(data.size)
                for (media in data) {
                    val chatChosenFile = ChatChosenFile.create(Uri.parse(media.path))
                    if (chatChosenFile.file != null) {
                        files.add(chatChosenFile)
                    }
                }
                files
            }
            liveData.value = LiveDataResult(result, 0, null)
        }
        return liveData
    }

    /**
     * Returns null only for a null intent. A single data uri takes precedence, and clipData is
     * read only when data is null. Entries without a resolved file are dropped.
     */
    internal fun fetchFiles(intent: Intent?): List<ChatChosenFile>? {
        intent ?: return null
        val list = ArrayList<ChatChosenFile>(1)
        if (intent.data != null) {
            ChatChosenFile.create(intent.data).apply {
                if (file != null) {
                    list.add(this)
                }
            }
        }
        else if (intent.clipData != null) {
            list.addAll(fetchFilesMultiSelected(intent))
        }
        return list
    }

    /**
     * Collects the resolved files for every clip item in order. It returns an empty list when
     * there is no clipData.
     */
    private fun fetchFilesMultiSelected(intent: Intent): List<ChatChosenFile> {
        if (intent.clipData != null) {
            intent.clipData?.apply {
                val result = ArrayList<ChatChosenFile>(itemCount)
                for (index in 0 until itemCount) {
                    val uri = getItemAt(index).uri
                    val chatChosenFile = ChatChosenFile.create(uri)
                    if (chatChosenFile.file != null) {
                        result.add(chatChosenFile)
                    }
                }
                return result
            }
        }
        return emptyList()
    }

    /**
     * Uses the team provider's cached team when it has one, and sets the value at once so an
     * observer sees it as soon as it subscribes. Otherwise it fetches the team and publishes
     * either the team or the failure code.
     */
    fun queryTeamInfo(tid: String): LiveData<LiveDataResult<Team?>> {
        val liveData = MutableLiveData<LiveDataResult<Team?>>()

        val ret = NimUIKit.getTeamProvider().getTeamById(tid)

        if (ret != null) {

            imLog("CHAT_PAGE", "fetchTeamById not null, id: $tid, count: ${ret.memberCount}")
            liveData.value = LiveDataResult(ret, 0, null)
        } else {
            imLog("CHAT_PAGE", "fetchTeamById is null, id: $tid,, fetch")
            NimUIKit.getTeamProvider()
                .fetchTeamById(tid, object : SimpleCallback<Team> {
                    override fun onResult(success: Boolean, result: Team?, code: Int) {
                        imLog("CHAT_PAGE", "fetchTeamById result, id: $tid, success: $success")
                        if (success && result != null) {
                            liveData.value = LiveDataResult(result, 0, null)
                        } else {
                            liveData.value = LiveDataResult(null, code, null)
                        }
                    }
                })
        }
        return liveData
    }

    /**
     * Tells whether the first item of the page, which is the oldest after sortMessages, is a
     * member change notification that names the current account. Any other message, or an
     * unexpected attachment, gives false.
     */
    fun justJoined(list: List<ChatMsgItem>?): Boolean {
        if (list.isNullOrEmpty()) {
            return false
        }
        val iMMessage = list[0].imMessage
        if ((iMMessage.msgType == MsgTypeEnum.notification)) {
            // A failed cast, or a missing account id, is swallowed and treated as not joined.
            try {
                val memberChangeAttachment = iMMessage.attachment as MemberChangeAttachment
                if (memberChangeAttachment.targets.contains(IMAccountManager.yunxinId)) {
                    return true
                }
            } catch (ignore: Exception) {
            }
        }
        return false
    }

    /**
     * JvmOverloads gives Java callers an overload without recordOp.
     */
    @JvmOverloads
    fun deleteMsg(message: IMMessage?, recordOp: Boolean = true) {
        if (message != null) {
            // recordOp is inverted before it reaches the service, so the default of true passes
            // false. The item is then also removed from ChatDataCache.
            NIMClient.getService(MsgService::class.java).deleteChattingHistory(message, !recordOp)
            ChatDataCache.delete(message.sessionId, message.uuid)
        }
    }

    /**
     * Deletes a batch in one service call, then drops each non-null message from ChatDataCache.
     */
    fun deleteMsgs(messages: List<IMMessage?>?, recordOp: Boolean = true) {
        if (messages != null) {
            NIMClient.getService(MsgService::class.java)
                .deleteChattingHistory(messages, !recordOp)
            for (msg in messages) {
                msg ?: continue
                ChatDataCache.delete(msg.sessionId, msg.uuid)
            }
        }
    }

    /**
     * Revokes a message for everyone and, on success, deletes the local copy too. The result is
     * true on success, or null with the error code or the exception.
     */
    fun revokeMsg(item: ChatMsgItem): LiveData<LiveDataResult<Boolean>> {

        val liveData = MutableLiveData<LiveDataResult<Boolean>>()

        val provider = NimUIKitImpl.getCustomPushContentProvider()
        // A payload is built only when a custom push content provider is registered. It gets the
        // title stored by setTitle.
        val payload =
            if (provider == null) {
                null
            } else {
                provider.getPushPayload(item.imMessage).apply {
                    PushUtil.setPushTitle(this, item.imMessage, title)
                }
            }
        // A localized suffix string goes along as the revoke's push text.
        val pushExt = getString(R.string.im__msg_revoke_tip_suffix)
        NIMClient.getService(MsgService::class.java)
            .revokeMessageEx(item.imMessage, pushExt, payload)
            .setCallback(object : RequestCallback<Void?> {
                override fun onSuccess(param: Void?) {

                    deleteMsg(item.imMessage)
                    liveData.value = LiveDataResult(true, 0, null)
                }

                override fun onFailed(code: Int) {
                    liveData.value = LiveDataResult(null, code, null)
                }

                override fun onException(exception: Throwable?) {
                    liveData.value = LiveDataResult(null, 0, exception)
                }
            })
        return liveData
    }

    /**
     * Prepares and sends a message, or replies to replyTarget when one is given. Every result
     * carries the message itself, even on failure, so the screen can update that message's status.
     */
    fun sendMsg(
        message: IMMessage,
        replyTarget: IMMessage? = null,
        resend: Boolean = false  // 是否重新发送
    ): LiveData<LiveDataResult<IMMessage?>> {
        val liveData = MutableLiveData<LiveDataResult<IMMessage?>>()

        // 群消息需要已读回执标记
        if (message.sessionType == SessionTypeEnum.Team || message.sessionType == SessionTypeEnum.SUPER_TEAM) {
            // Team messages ask for read receipts and get the forced mention push before the
            // config step below turns regular push off.
            message.setMsgAck()
            appendTeamMemberPush(message)
        }

        // Organization and account ids are written to the message's remote ext for every session
        // type.
        RemoteExtManager.MessageExt.addOrgIdAndAccId(message)

        // 设置自定义消息推送配置
        appendCustomMessageConfig(message)

        val service = NIMClient.getService(MsgService::class.java)
        if (replyTarget == null) {
            // The anti-spam option is turned on only for plain sends. Replies go out without it.
            message.setNIMAntiSpamOption(NIMAntiSpamOption().apply {
                enable = true
            })
            service.sendMessage(message, resend).setCallback(object : RequestCallback<Void?> {
                override fun onSuccess(param: Void?) {
                    liveData.value = LiveDataResult(message, 0, null)
                }

                override fun onFailed(code: Int) {
                    liveData.value = LiveDataResult(message, code, null)
                }

                override fun onException(exception: Throwable?) {
                    liveData.value = LiveDataResult(message, 0, exception)
                }
            })
        } else {
            service.replyMessage(message, replyTarget, resend).setCallback(object : RequestCallback<Void?> {
                override fun onSuccess(param: Void?) {
                    liveData.value = LiveDataResult(message, 0, null)
                }

                override fun onFailed(code: Int) {
                    liveData.value = LiveDataResult(message, code, null)
                }

                override fun onException(exception: Throwable?) {
                    liveData.value = LiveDataResult(message, 0, exception)
                }
            })
        }
        return liveData
    }

    /**
     * Converts and caches every image and video in place on the IO dispatcher, then publishes the
     * same list. Other file types pass through untouched.
     */
    fun prepareMedia(chatChosenFiles: List<ChatChosenFile>): LiveData<LiveDataResult<List<ChatChosenFile>?>> {
        val liveData = MutableLiveData<LiveDataResult<List<ChatChosenFile>?>>()
        launch {
            try {
                val chosenFiles = withContext(Dispatchers.IO) {
                    for (item in chatChosenFiles) {
                        when {
                            item.isImage() -> dealWithImage(item)
                            item.isVideo() -> dealWithVideo(item)
                        }
                    }
                    chatChosenFiles
                }
                liveData.value = LiveDataResult(chosenFiles, 0, null)
            } catch (e: Exception) {
                // A failure in any item, such as a video that cannot be copied, fails the whole
                // batch. Items handled before it stay modified.
                liveData.value = LiveDataResult(null, 0, e)
            }
        }
        return liveData
    }

    /**
     * Converts HEIC images to JPEG, then either copies or scales the image into the send cache
     * under a name built from its content hash, and points the chosen file at the cached copy. An
     * empty path leaves the item as it is.
     */
    internal fun dealWithImage(chatChosenFile: ChatChosenFile) {

        var path = chatChosenFile.file?.path ?: ""

        if (TextUtils.isEmpty(path)) return

        var extension: String? = FileUtils.getExtensionName(path)
        if (!extension.isNullOrEmpty()) {
            // The check ignores case. Example: "photo.HEIC" is converted to temp/photo.jpg in the
            // app's external files dir, and from then on the jpg file and the "jpg" extension are
            // used.
            if (extension.lowercase(Locale.getDefault()).contains("heic")) {
                var fp = AppContext.application.getExternalFilesDir("temp")
                if (fp == null) {
                    fp = File("")
                }
                if (!fp.exists()) {
                    fp.mkdirs()
                }

                val destFile =
                    File(fp, FileUtils.getFileNameNoEx(chatChosenFile.file?.name) + "." + "jpg")
                ImageUtils.convertHeicToJpg(chatChosenFile.file?.path, destFile.path)
                chatChosenFile.updateInfo(destFile)
                path = destFile.path

                extension = "jpg"
            }
        }

        // The cache step runs only when ImageUtil.isInvalidPictureFile returns true for the
        // extension. Otherwise the file stays where it is, including a freshly converted jpg.
        if (!ImageUtil.isInvalidPictureFile(extension)) {
            return
        }
        val isGif = ImageUtil.isGif(extension)
        // The name comes from a hash of the file content, so the same image always maps to the
        // same cache file name.
        val newFileName = "${MD5.getStreamMD5(path)}.$extension"
        val localFile = File(FileUtils.getSendImageCachePath(newFileName))
        // GIFs are copied as they are. Other images are scaled into the cache file.
        if (isGif) {
            AttachmentStore.copy(path, localFile.path)
        } else {
            // If scaling fails, the item keeps its current file instead of a broken cached copy.
            if (!ImageUtil.scaleImage(File(path), localFile)) {
                return
            }
        }

        chatChosenFile.file = localFile
    }

    /**
     * Copies the video into the send cache under a name built from its content hash and creates a
     * MediaPlayer for it. A failed copy throws, and prepareMedia turns that into an error result.
     */
    internal fun dealWithVideo(chatChosenFile: ChatChosenFile) {

        val path = chatChosenFile.file?.path ?: ""
        if (TextUtils.isEmpty(path)) return

        val extension = FileUtils.getExtensionName(path)
        val newFileName = "${MD5.getStreamMD5(path)}.$extension"
        val destPath = FileUtils.getSendVideoCachePath(newFileName)
        val cachePath = AttachmentStore.copy(path, destPath)
        // AttachmentStore.copy returns -1 to signal a failed copy. The localized error text
        // becomes the exception message.
        if (cachePath == -1L) {
            throw RuntimeException(getString(R.string.im__msg_video_error))
        }
        chatChosenFile.file = File(destPath)
        // md5 stores the whole cache file name, hash plus extension, not only the hash.
        chatChosenFile.md5 = newFileName
        // The player is created from the original uri, not from the cached copy. Android's
        // MediaPlayer.create returns null when it cannot open the source.
        val mediaPlayer = MediaPlayer.create(AppContext.application, chatChosenFile.uri)
        chatChosenFile.mediaPlayer = mediaPlayer
    }

    /**
     * Asks the team service to refresh read receipts for the messages on screen. An empty list is
     * passed on as null.
     */
    fun refreshTeamMessageReceipt(messages: List<ChatMsgItem>) {
        NIMClient.getService(TeamService::class.java)
            .refreshTeamMessageReceipt(convertToOriginal(messages))
    }

    /**
     * 表情回复数据缓存到本地
     */
    internal fun saveEmojiReplyDataToDB(list: List<QuickCommentOptionWrapper>?) {
        // Hands the fetched replies to EmojiReplySaveLauncher in the view model's scope, so saving
        // goes on without holding up the published result.
        launch {
            EmojiReplySaveLauncher(list, this@ChatViewModel).saveEmojiReplies()
        }
    }

    /**
     * Writes one changed quick comment for msgId to the cache on the IO dispatcher.
     */
    fun addEmojiReplyInDB(msgId: String, changedOpt: QuickCommentOption) {
        launch {
            withContext(Dispatchers.IO) {
                updateEmojiReplyInDb(this@ChatViewModel, msgId, changedOpt)
            }
        }
    }

    fun removeEmojiReplyInDB(msgId: String, fromAccount: String, emojiId: Long) {
        launch {
            withContext(Dispatchers.IO) {
                // Arguments are passed in msgId, emojiId, fromAccount order, which is not the
                // order of this method's parameters.
                removeEmojiReplyInDb(msgId, emojiId, fromAccount)
            }
        }
    }

    /**
     * Adds a quick comment on the server. On success it first sends the custom emoji reply push,
     * then publishes true. A failure publishes false with the code or the exception. The item
     * itself is not changed here.
     */
    fun addEmojiReply(item: ChatMsgItem, emojiId: Long): LiveData<LiveDataResult<Boolean>> {
        val message = item.imMessage

        val liveData = MutableLiveData<LiveDataResult<Boolean>>()

        NIMClient.getService(MsgService::class.java)
            .addQuickComment(message, emojiId, "ext")
            .apply {
                setCallback(object : RequestCallback<Long?> {
                    override fun onSuccess(param: Long?) {
                        callSendEmjReplyPush(item, emojiId)
                        liveData.value = LiveDataResult(true, 0, null)
                    }

                    override fun onFailed(code: Int) {
                        liveData.value = LiveDataResult(false, code, null)
                    }

                    override fun onException(exception: Throwable?) {
                        liveData.value = LiveDataResult(false, 0, exception)
                    }
                })
            }
        return liveData
    }

    /**
     * Removes the current user's quick comment on the server and publishes true or false. No push
     * is sent, and the item and cache are left as they are.
     */
    fun removeEmojiReply(item: ChatMsgItem, emojiId: Long): LiveData<LiveDataResult<Boolean>> {

        val message = item.imMessage

        val liveData = MutableLiveData<LiveDataResult<Boolean>>()

        NIMClient.getService(MsgService::class.java)
            .removeQuickComment(message, emojiId, "ext")
            .setCallback(object : RequestCallback<Void?> {
                override fun onSuccess(param: Void?) {
                    liveData.value = LiveDataResult(true, 0, null)
                }

                override fun onFailed(code: Int) {
                    liveData.value = LiveDataResult(false, code, null)
                }

                override fun onException(exception: Throwable?) {
                    liveData.value = LiveDataResult(false, 0, exception)
                }
            })
        return liveData
    }

    /**
     * 加表情
     */
    fun addEmojiReplyInItem(commentOption: QuickCommentOption?, item: ChatMsgItem?) {
        // Adds the comment to the item's replies and persists it under the message uuid. A null
        // comment or item is ignored.
        if (commentOption == null || item == null) {
            return
        }
        item.addEmojiReply(
            EmojiReplyEntity(
                UserInfoHelper.getUserName(commentOption.fromAccount),
                null,
                UserInfoHelper.getUserEmail(commentOption.fromAccount),
                commentOption
            )
        )
        val msgId = item.imMessage.uuid
        addEmojiReplyInDB(msgId, commentOption)
    }

    /**
     * Finds the current user's reply with the given emoji on the item. emojiReplyContents is keyed
     * by account id. Returns null when the item is null, has no replies, or the current account id
     * is empty.
     */
    fun getMyEmojiReplyInTheItem(item: ChatMsgItem?, emojiId: Long): EmojiReplyEntity? {
        if (item == null) {
            return null
        }
        if (item.emojiReplyContents.isEmpty()) {
            return null
        }
        if (TextUtils.isEmpty(IMAccountManager.yunxinId)) {
            return null
        } else {
            val tempList: List<EmojiReplyEntity>? = item.emojiReplyContents[IMAccountManager.yunxinId!!]
            if (tempList != null) for (entity in tempList) {
                if (entity.validate()) {
                    // Only entries that pass validate() are compared, and the first one whose
                    // replyType equals emojiId is returned.
                    if (entity.comment?.replyType == emojiId) {
                        return entity
                    }
                }
            }
        }
        return null
    }

    /**
     * Gathers every account and organization a page needs names for, and asks the contact and
     * organization managers to load them. Duplicate ids are not removed before the request.
     */
    fun askForContact(items: List<ChatMsgItem?>?) {
        if (items.isNullOrEmpty()) {
            return
        }

        // Senders, mentioned PERSON ids and emoji reply authors go into one list. Only UNIT ids
        // whose cached name is still empty are requested.
        val queryYunxinIdMembers = ArrayList<String>()
        val queryUnitIds = ArrayList<String>(0)
        items.forEach {
            it ?: return@forEach
            // sender
            queryYunxinIdMembers.add(it.imMessage.fromAccount)
            // at
            it.idNameMap.forEach { (id, name) ->
                if (name.type == "PERSON") {
                    queryYunxinIdMembers.add(id)
                } else if (name.type == "UNIT" && TextUtils.isEmpty(name.name)) {
                    queryUnitIds.add(id)
                }
            }
            // emoji
            if (it.emojiReplyContents.isNotEmpty()) {
                it.emojiReplyContents.forEach { (id, _) ->
                    queryYunxinIdMembers.add(id)
                }
            }
        }

        IMContactManager.askForContacts(queryYunxinIdMembers)
        if (queryUnitIds.size > 0) {
            // The organization request is skipped when no unit name is missing.
            IMOrganizationManager.askForOrgNames(queryUnitIds)
        }

    }

    /**
     * Sends the custom push that tells a message's author about an emoji reply. The subtype
     * follows the message type, and a text body is added only for files and image-text messages.
     */
    internal fun callSendEmjReplyPush(item: ChatMsgItem, emojiId: Long) {
        val imMessage = item.imMessage

        val subType: String

        val sessionType = imMessage.sessionType
        val body: String?

        when {
            // Branches are checked in order and the first match wins. Anything that is not an
            // image, video, file or image-text message is reported as TEXT with no body.
            imMessage.isImage() -> {
                subType = "PICTURE"
                body = null
            }

            imMessage.isVideo() -> {
                subType = "VIDEO"
                body = null
            }

            imMessage.isFile() -> {
                subType = "FILE"
                // The file's display name becomes the body. It is null when the attachment is not
                // a FileAttachment.
                body = (imMessage.attachment as? FileAttachment)?.displayName
            }
            imMessage.isImgTxtMix() -> {
                subType = "CUSTOM"
                body = imMessage.content
            }
            else -> {
                subType = "TEXT"
                body = null
            }
        }

        // The push goes from the current account to the author of the message, in that message's
        // session.
        PushUtil.callSendPush(
            sessionType,
            IMAccountManager.yunxinId,
            imMessage.fromAccount,
            imMessage.sessionId,
            PushUtil.CallPushBody.build(imMessage.uuid, subType, body, emojiId)
        )
    }

    /**
     * Cancels an attachment upload that is still in progress, and publishes true on success or
     * false with the error.
     */
    fun cancelSendFile(imMessage: IMMessage): LiveData<LiveDataResult<Boolean>> {
        val liveData = MutableLiveData<LiveDataResult<Boolean>>()
        NIMClient.getService(MsgService::class.java)
            .cancelUploadAttachment(imMessage).apply {
                setCallback(object : RequestCallback<Void?> {
                    override fun onSuccess(param: Void?) {
                        liveData.value = LiveDataResult(true, 0, null)
                    }

                    override fun onFailed(code: Int) {
                        liveData.value = LiveDataResult(false, code, null)
                    }

                    override fun onException(exception: Throwable?) {
                        liveData.value = LiveDataResult(false, 0, exception)
                    }
                })
            }
        return liveData
    }

}
