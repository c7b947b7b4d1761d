/*
 * Shows one message thread, meaning a root message and its replies, and lets the user reply, add
 * or remove emoji reactions, copy, delete and revoke messages inside it. onCreate reads the root
 * MessageKey. queryRootMsg resolves the root message locally or from the server, and only then
 * does init build the input views, the @-mention manager, the observers and the list;
 * requestThreadData then loads the history into the adapter. SDK callbacks (new messages, team
 * receipts, revokes) and LiveEventBus events from the operation dialog turn into adapter inserts,
 * removals and partial rebinds, while ViewModel results come back as LiveData observed with this
 * activity as owner. rootMsg, sessionId, sessionType, aitManager and adapter are lateinit and
 * assigned only on that init path, so every handler that reads them depends on init having run.
 */
package com.netease.android.flamingo.im.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.http.Resource
import com.netease.android.core.util.EasyJson
import com.netease.android.core.util.showFailInfo
import com.netease.android.flamingo.common.dialog.BaseDialogFragment
import com.netease.android.flamingo.common.dialog.showAlert
import com.netease.android.flamingo.common.innershare.InnerShareViewModel
import com.netease.android.flamingo.common.innershare.MessageJumpRouter
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.CountDownManager
import com.netease.android.flamingo.mail.util.setClipboard
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.im.IMContactManager
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.adapter.ChatListAdapter
import com.netease.android.flamingo.im.adapter.ReplyDetailAdapter
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.bean.EmojiReplyEntity
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.android.flamingo.im.custommsg.sticker.StickerAttachment
import com.netease.android.flamingo.im.databinding.ActivityReplyDetailBinding
import com.netease.android.flamingo.im.event.DeleteMsgNotInChatEvent
import com.netease.android.flamingo.im.event.EmjReplyChangeNotInChatEvent
import com.netease.android.flamingo.im.event.MsgOpEmojiClickEvent
import com.netease.android.flamingo.im.event.MsgOpItemClickEvent
import com.netease.android.flamingo.im.event.SendMsgNotInChatEvent
import com.netease.android.flamingo.im.listener.InputPanelEventListener
import com.netease.android.flamingo.im.listener.NimObserver
import com.netease.android.flamingo.im.listener.OnReplyDetailClickListener
import com.netease.android.flamingo.im.ui.helper.InputViewsManager
import com.netease.android.flamingo.im.ui.view.MsgOperateDialog
import com.netease.android.flamingo.im.uikit.business.ait.AitManager
import com.netease.android.flamingo.im.uikit.business.ait.helper.ContentBlockByAt
import com.netease.android.flamingo.im.uikit.business.session.emoji.EmojiManager
import com.netease.android.flamingo.im.uikit.business.session.emoji.StickerItem
import com.netease.android.flamingo.im.uikit.business.session.helper.Attach
import com.netease.android.flamingo.im.uikit.business.session.helper.MessageHelper
import com.netease.android.flamingo.im.uikit.impl.NimUIKitImpl
import com.netease.android.flamingo.im.utils.IMAccountManager
import com.netease.android.flamingo.im.utils.KeyboardObserver
import com.netease.android.flamingo.im.utils.RevokeEditManager
import com.netease.android.flamingo.im.utils.SessionHelper
import com.netease.android.flamingo.im.utils.ex.isTip
import com.netease.android.flamingo.im.utils.ex.toLxString
import com.netease.android.flamingo.im.utils.imLog
import com.netease.android.flamingo.im.viewmodel.ChatViewModel
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.MessageKey
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification
import com.netease.nimlib.sdk.msg.model.ThreadTalkHistory
import com.netease.nimlib.sdk.team.model.TeamMessageReceipt
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The activity is its own list-item click listener, @-mention listener, input-panel listener and
 * revoke countdown listener. It passes itself to the adapter, AitManager, InputViewsManager and
 * RevokeEditManager respectively.
 */
class ReplyDetailActivity : BaseIMActivity<ActivityReplyDetailBinding>(), View.OnClickListener, OnReplyDetailClickListener,
    AitManager.OnAitListener, InputPanelEventListener, CountDownManager.CountDownListener {

    companion object {
        private const val TAG = "ReplyDetailPage"
        private const val EXTRA_ROOT_KEY = "EXTRA_ROOT_KEY"
        private const val EXTRA_TITLE = "EXTRA_TITLE"

        /**
         * The MessageKey travels as a serializable extra, and onCreate finishes at once if it is
         * missing. title may be null; it is handed to the ViewModel rather than shown in the
         * toolbar.
         */
        fun start(context: Context, title: String?, rootMsgKey: MessageKey) {
            val intent = Intent(context, ReplyDetailActivity::class.java)
            intent.putExtra(EXTRA_ROOT_KEY, rootMsgKey)
            intent.putExtra(EXTRA_TITLE, title)
            context.startActivity(intent)
        }
    }

    /**
     * Scoped to this activity, so it lives through configuration changes and all LiveData results
     * below come from one instance.
     */
    private val chatViewModel: ChatViewModel by viewModels()
    /**
     * The same manager is installed on the RecyclerView and queried for visible positions in
     * isLastMessageVisible and scrollWhenEmjReplyAdded.
     */
    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this) }
    /**
     * Full-screen transparent view laid over the decor view while the operation dialog is open.
     * Taps on it reach onClick, which closes the dialog.
     */
    private var coverForMsgOpDialog: View? = null
    private var msgOperateDialog: MsgOperateDialog? = null
    /**
     * Nullable because it is created only in init; callbacks that may fire before then use safe
     * calls.
     */
    private var inputViewsManager: InputViewsManager? = null
    private lateinit var aitManager: AitManager
    private lateinit var sessionId: String
    private lateinit var rootMsg: IMMessage
    private lateinit var rootMsgKey: MessageKey
    internal lateinit var adapter: ReplyDetailAdapter
    private lateinit var sessionType: SessionTypeEnum
    private var title: String? = null

    private val listScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Any drag or fling, not just a finished scroll, collapses the input area.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                // 列表滚动，隐藏键盘
                inputViewsManager?.collapse(false)
            }
        }
    }

    /**
     * The countdown key is a message uuid. getTotalPosition returns a negative value when that
     * message is not in the list, and the REVOKE_EDIT payload makes the adapter refresh only the
     * re-edit part of the row.
     */
    override fun onCountDownFinish(key: String) {
        val position = adapter.getTotalPosition(key)
        if (position >= 0) {
            adapter.notifyItemChanged(position, ChatListAdapter.PayloadKey.REVOKE_EDIT)
        }
    }

    /** The re-edit link stays as it is until the countdown finishes. */
    override fun onCountDownTick(key: String, millisUntilFinished: Long) {
    }

    /**
     * Registered and unregistered in registerYunxinObservers and receives every incoming message
     * batch, not only messages of this thread.
     */
    private val newMessageObserver = object : NimObserver<List<IMMessage>> {
        override fun onEvent(messages: List<IMMessage>?) {
            dealWithNewMsg(messages)
        }
    }

    // 是否稳定处于聊天列表底部（最新消息），决定来消息时是否滚动到最新消息
    private fun isLastMessageVisible(): Boolean {
        // Compares the last fully visible list row with the adapter's bottom data row. With
        // bottomDataPosition 9, a visible position of 9 gives true and 7 gives false. An empty
        // list has a negative bottom position, so the check passes.
        val lastVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition()
        val lastDataPos = adapter.bottomDataPosition
        return lastVisiblePos >= lastDataPos
    }

    /**
     * Only tip messages of this session and this thread pass the filter, so ordinary incoming
     * replies are not added through this path. A tip about the root message being revoked is also
     * dropped.
     */
    private fun dealWithNewMsg(messages: List<IMMessage>?) {
        if (messages == null || messages.isEmpty()) {
            return
        }
        val itemList = messages
            .filter { isThisSessionMessage(it) && it.isTip() && isThisThreadMessage(it) && !isRootRevokeTip(it) } // 过滤出当前会话的、本话题的tip消息，排除根消息的撤回提示
            .map { chatViewModel.convertItemData(it) }
        if (itemList.isEmpty()) {
            return
        }
        // Removes rows already holding the same messages, so a tip that is already shown is
        // replaced instead of duplicated.
        deDuplicate(itemList)
        // 记录添加前的状态
        val isLastVisible = isLastMessageVisible()
        // 数据追加到列表底部
        if (itemList.size > 1) {
            adapter.appendAddSortData(itemList)
        } else if (itemList.size == 1) {
            val dataList = adapter.dataList
            val newMsg = itemList[0]
                // 如果是最新消息，直接追加，减少排序
            if (dataList.isNotEmpty() && newMsg.imMessage.time > dataList[dataList.size - 1]!!.imMessage.time) {
                adapter.appendData(itemList)
            } else {
                adapter.appendAddSortData(itemList)
            }
        }

        // Recomputes which rows show a time header, now that the new items are in place.
        adapter.updateShowTimeItem(itemList, false, true)
        if (isLastVisible) {
            // Jumps without animation, and only if the user was already at the bottom before the
            // insert; otherwise the reading position is kept.
            scrollToNewest(false)    //新消息到达，强制滚动到底部
        }
        // 发出拉取联系人请求
        chatViewModel.askForContact(itemList)
    }

    /**
     * A receipt changes read counts, so the matching row is fully rebound. Receipts for messages
     * not in this list give a negative position and are skipped.
     */
    private val teamMessageReceiptObserver = object : NimObserver<List<TeamMessageReceipt>> {
        override fun onEvent(receipts: List<TeamMessageReceipt>?) {
            receipts?.forEach { receipt ->
                val position = adapter.getTotalPosition(receipt.msgId)
                if (position >= 0) {
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }

    private val revokeMessageObserver = object : NimObserver<RevokeMsgNotification> {
        override fun onEvent(notification: RevokeMsgNotification?) {
            // Notifications without a message are ignored, as are revokes from other sessions.
            if (notification == null || notification.message == null) {
                return
            }
            val message = notification.message
            if (sessionId != message.sessionId) {
                return
            }
            // A revoked root message stays on screen. Any other revoked message is removed only if
            // it is currently in the list.
            if (message.uuid != rootMsg.uuid && adapter.getDataPosition(message.uuid) >= 0) {
                // 撤回的非根消息从列表中移除
                deleteMessages(listOf(message), false)
            }
        }
    }

    private val keyboardVisibilityListener = object : KeyboardObserver.KeyboardVisibilityListener {
        override fun onKeyboardVisibilityChange(keyboardVisible: Boolean, keyboardHeight: Int) {
            // Only the keyboard opening scrolls to the bottom, animated; closing it leaves the
            // position alone.
            if (keyboardVisible) {
                // 键盘弹起，滚动到底部
                scrollToNewest(true)
            }
        }
    }

    /**
     * Deletes through the ViewModel, using the single or the batch call by count, then removes
     * each row from the adapter and posts a DeleteMsgNotInChatEvent with the same list. updateTime
     * is passed through to removeData, so a caller chooses whether time headers are recomputed:
     * the revoke observer passes false and the delete confirmation passes true.
     */
    fun deleteMessages(messages: List<IMMessage>?, updateTime: Boolean) {
        if (messages.isNullOrEmpty()) {
            return
        }
        if (messages.size == 1) {
            chatViewModel.deleteMsg(messages[0])
        } else {
            chatViewModel.deleteMsgs(messages)
        }

        messages.forEach { message ->
            val dataPosition = adapter.getDataPosition(message.uuid)
            adapter.removeData(dataPosition, updateTime)
        }

        LiveEventBus.get<DeleteMsgNotInChatEvent>("KEY_DELETE_MSG_NOT_IN_CHAT").post(DeleteMsgNotInChatEvent(messages))
    }

    private fun hideMsgOpDialog() {
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the activity
        // state has been saved, for example when back is pressed late.
        msgOperateDialog?.dismissAllowingStateLoss()
        (window.decorView as ViewGroup).removeView(coverForMsgOpDialog)
    }

    private fun init() {
        // The session fields have to be set first, because AitManager, the adapter and every
        // incoming-event filter read them.
        sessionId = rootMsg.sessionId
        sessionType = rootMsg.sessionType
        coverForMsgOpDialog = View(this).apply { setOnClickListener(this@ReplyDetailActivity) }
        val options = NimUIKitImpl.getOptions()
        // Mentions of team members are only offered in team sessions and only when the UIKit
        // option allows it; otherwise the manager gets a null team id.
        val atTeamId = if (options.aitTeamMember && sessionType == SessionTypeEnum.Team) sessionId else null
        val robotYunxinAcc = options.aitIMRobot
        aitManager = AitManager(this, atTeamId, robotYunxinAcc)
        aitManager.setOnAitListener(this)
        inputViewsManager = InputViewsManager(
            this,
            binding.rootChat,
            binding.vInputView,
            binding.vInputBottomPanel,
            binding.spsInputBottomPanelTop
        )
        // The input manager and the ViewModel share the same AitManager, so mentions typed in the
        // input are the ones the ViewModel sees when sending.
        inputViewsManager?.setInputPanelEventListener(this)
        inputViewsManager?.setAitManager(aitManager)
        inputViewsManager?.disableMore()
        chatViewModel.setAitManager(aitManager)
        chatViewModel.setTitle(title)
        registerEventObservers(true)
        registerYunxinObservers(true)
        // The adapter must exist before requestThreadData, whose callback fills it.
        initList()
        requestThreadData()
    }

    private fun initList() {
        // The adapter receives the session id, and its row clicks come back to this activity
        // through OnReplyDetailClickListener.
        adapter = ReplyDetailAdapter(this, sessionId)
        adapter.setReplyItemClickListener(this)
        binding.rv.adapter = adapter
        binding.rv.layoutManager = layoutManager
        binding.rv.addScrollListener(listScrollListener)
    }

    private fun initTitle() {
        binding.vgTitleAckDetail.ivTitleBack.setOnClickListener { onTitleBackClick(it) }
        // The toolbar always shows the fixed resource string; the title from the intent is given
        // to the ViewModel in init instead.
        binding.vgTitleAckDetail.tvTitleName.text = AppContext.getString(R.string.im__reply_detail_title)
    }

    private fun isRootRevokeTip(message: IMMessage): Boolean {
        // A tip keeps its details as JSON under the "attach" key of localExtension. It counts as
        // the root's revoke tip when the parsed originMessageId equals the root uuid. Non-tips,
        // tips without that key, and JSON that parses to null all return false.
        if (message.isTip() && message.localExtension["attach"] != null) {
            val attach = EasyJson.fromJson<Attach>(message.localExtension["attach"].toString(), Attach::class.java)
            return attach?.originMessageId == rootMsg.uuid
        }
        return false
    }

    private fun isThisSessionMessage(message: IMMessage?): Boolean {
        // A null message, a null sessionId, or a matching id with a different session type (P2P
        // versus Team) all give false.
        return message?.let { it.sessionType == sessionType && it.sessionId != null && it.sessionId == sessionId } ?: false
    }

    private fun isThisThreadMessage(message: IMMessage): Boolean {
        // Tips are matched through their attach JSON, either as a tip about the root itself or as
        // a tip whose original message belonged to the root's thread. Normal messages match when
        // their thread option names the root's client uuid, so a reply with no threadOption never
        // matches.
        return if (message.isTip() && message.localExtension["attach"] != null) {
            val attach =  EasyJson.fromJson<Attach>(message.localExtension["attach"].toString(), Attach::class.java)
            attach?.originMessageId == rootMsg.uuid || attach?.originRootMessageId == rootMsg.uuid
        } else {
            message.threadOption?.threadMsgIdClient == rootMsg.uuid
        }
    }

    /**
     * A result without data is ignored, and super is always called.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the result of the @-member chooser with RESULT_OK is forwarded to the AitManager,
        // which inserts the chosen members.
        if (requestCode == AitChooseActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            if (data == null) return
            aitManager.onActivityResult(data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAit(teamId: String?) {
        // Uses the same request code that onActivityResult checks, so the chosen members arrive
        // there.
        AitChooseActivity.start(this, teamId, AitChooseActivity.REQUEST_CODE)
    }

    override fun onBackPressed() {
        // Order matters here: an open input panel or keyboard is closed first, then the operation
        // dialog, and only when neither consumed the press does the activity close.
        if (inputViewsManager?.collapse(true) == true) {
            return
        }
        if (msgOperateDialog?.isVisible == true) {
            hideMsgOpDialog()
            return
        }
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        if (v == coverForMsgOpDialog) {
            hideMsgOpDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is read before the null check but is only used once init runs.
        val rootKey = intent.getSerializableExtra(EXTRA_ROOT_KEY) as MessageKey?
        title = intent.getStringExtra(EXTRA_TITLE)
        if (rootKey == null) {
            finish()
            return
        }
        // From here on the screen stays empty until queryRootMsg finds the root and calls init, or
        // finishes the activity.
        rootMsgKey = rootKey
        initTitle()
        queryRootMsg()
    }

    private fun onMsgOpClick(event: MsgOpItemClickEvent) {
        // Only these three operation types are handled; any other type from the dialog falls
        // through without effect.
        when (event.type) {
            // 复制
            1002 -> {
                val msgContent = event.item.imMessage.content
                // Copies the raw message content, so for non-text messages this is whatever
                // content string the SDK message holds.
                setClipboard(msgContent)
                showToast(getString(R.string.im__msg_op_copy_succ))
            }
            // 删除
            1005 -> {
                showDeleteMessageConfirm(listOf(event.item))
            }
            // 撤回
            1007 -> {
                revoke(event.item)
            }
        }
    }

    private fun onMsgOpEmojiClick(event: MsgOpEmojiClickEvent) {
        // With no network nothing is changed; hasNetwork is given true so it can report that to
        // the user.
        if (!hasNetwork(true)) {
            return
        }
        val item = event.item
        // Works as a toggle: if the current user already holds this emoji on the item, it is
        // removed, otherwise it is added.
        val entity = chatViewModel.getMyEmojiReplyInTheItem(item, event.emjId)
        if (entity != null) { // remove
            chatViewModel.removeEmojiReply(item, event.emjId).observe(this) {
                onEmojiReplyToggleResult(item, entity, it)
            }
        } else { // add
            chatViewModel.addEmojiReply(item, event.emjId).observe(this) {
                onEmojiReplyAddResult(item, it)
            }

            // The usage frequency is recorded as soon as the add is requested, before its result
            // is known.
            EmojiManager.addEmjReplyFreq(event.emjId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing false unregisters the keyboard listener and the three SDK observers that init
        // registered.
        registerEventObservers(false)
        registerYunxinObservers(false)
    }

    override fun onEditTextHeightChange() {
        // A taller input box covers the last rows, so the list scrolls to the newest message
        // again.
        scrollToNewest(true)
    }

    override fun onFileMsgClick(msgItem: ChatMsgItem) {
        // Files and videos open in the same preview screen, keyed by message uuid and the
        // attachment.
        val attachment = msgItem.imMessage.attachment as FileAttachment
        IMFilePreviewActivity.start(this, msgItem.imMessage.uuid, attachment)
    }

    override fun onImageMsgClick(msgItem: ChatMsgItem) {
        ImagesBrowseActivity.start(this, msgItem.imMessage)
    }

    override fun onInnerShareUrlClick(url: String, msgItem: ChatMsgItem) {
        // A loading dialog is shown while the link is resolved and dismissed in the completion
        // callback.
        MessageJumpRouter.jump(this, url, onParseStart = { showLoadingDialog() }) {
            dismissLoadingDialog()
        }
    }

    override fun onInputTextChanged(content: String?) {
        // do nothing
    }

    override fun onLinkClick(url: String, msgItem: ChatMsgItem) {
        MessageJumpRouter.jump(this, url)
    }

    override fun onMsgAckClick(msgItem: ChatMsgItem) {
        // Read details exist only for group sessions; in P2P sessions the click does nothing and
        // no event is tracked.
        if (sessionType != SessionTypeEnum.P2P) {
            TeamAckDetailActivity.start(this, msgItem.imMessage)
            EventTracker.trackEvent("im_click_view_recipientlist_group")
        }
    }

    override fun onMsgAvatarClick(msgItem: ChatMsgItem) {
        // System accounts have no contact page, so their avatars are not clickable in effect.
        if (IMContactManager.isSystemAccount(msgItem.imMessage.fromAccount)) {
            return
        }
        // Resolves the sender to a contact asynchronously, then routes to the contact details page
        // with the contact's qiyeAccountId; a lookup error leaves the user where they are.
        IMContactManager.getContact(msgItem.imMessage.fromAccount, object : IMContactManager.QueryContactListener {
            override fun onSuccess(contact: ContactUiModel) {
                ARouter.getInstance()
                ARouter.getInstance().build("/contact/details")
                    .withString("contact_extra_id", contact.qiyeAccountId)
                    .navigation(this@ReplyDetailActivity)
            }

            override fun onError(error: Throwable) {
            }
        })
    }

    override fun onMsgLongClick(anchor: View, msgItem: ChatMsgItem, excludeItems: HashSet<Int>, hideEmjBar: Boolean, isLeft: Boolean) {
        // A second long press while the dialog is open is ignored, so the cover view is never
        // added twice.
        if (msgOperateDialog?.isVisible == true) {
            return
        }
        (window.decorView as ViewGroup).addView(
            coverForMsgOpDialog,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // A copy is made so the caller's set is not modified; four more operation ids are always
        // hidden on this screen.
        val excludeSet = HashSet(excludeItems).apply {
            add(1001)
            add(1003)
            add(1004)
            add(1006)
        }
        msgOperateDialog = MsgOperateDialog(anchor, msgItem, excludeSet, hideEmjBar)
        // Every way the dialog can close, whether back, the cover tap or an action, removes the
        // cover and gives focus back to the input.
        msgOperateDialog?.addOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onDismiss() {
                (window.decorView as ViewGroup).removeView(coverForMsgOpDialog)
                inputViewsManager?.ensureFocus()
            }
        })
        msgOperateDialog?.show(supportFragmentManager, "MsgOperateDialog")
    }

    override fun onMsgNameClick(msgItem: ChatMsgItem) {
        // Names and avatars lead to the same contact page.
        onMsgAvatarClick(msgItem)
    }

    override fun onNameClick(account: String?) {
        // Null or empty accounts are ignored, which also keeps the !! below from throwing.
        if (TextUtils.isEmpty(account)) {
            return
        }
        IMContactManager.getContact(account!!, object : IMContactManager.QueryContactListener {
            override fun onSuccess(contact: ContactUiModel) {
                ARouter.getInstance()
                ARouter.getInstance().build("/contact/details")
                    .withString("contact_extra_id", contact.qiyeAccountId)
                    .navigation(this@ReplyDetailActivity)
            }

            override fun onError(error: Throwable) {
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Closes any open input panel so it is not left open when the user returns.
        inputViewsManager?.switchPanel(InputViewsManager.PANEL_NONE)
    }

    /**
     * The tip's uuid leads to the revoked original item and its uuid to the saved content blocks.
     * If any step is missing, nothing happens; otherwise mentions are reset before the blocks
     * refill the input, so earlier mentions do not mix with the restored ones.
     */
    override fun onRevokeReEditClick(tipMsgItem: ChatMsgItem) {
        // 撤回重新编辑
        RevokeEditManager.getOriginMsgItem(tipMsgItem.imMessage.uuid)?.let { originItem ->
            RevokeEditManager.getContentBlocks(originItem.imMessage.uuid)?.let { content ->
                content.blocks?.also {
                    aitManager.reset()
                    setInputContentWithAt(contentBlocks = it)
                }
            }
        }
    }

    override fun onSendClick(content: String?): Boolean {
        // Returns false only when there is no network, since sendMessage refuses to send then.
        val message = MessageBuilder.createTextMessage(sessionId, sessionType, content)
        return sendMessage(message)
    }

    override fun onStickerClick(stickerItem: StickerItem?) {
        // A null sticker is ignored. Otherwise it is sent as a custom message whose text content
        // is the emoticon digest string, with the sticker details in the attachment.
        stickerItem ?: return
        val attachment = StickerAttachment(stickerItem.category, stickerItem.fileName, stickerItem.iconUrl)
        val msg = MessageBuilder.createCustomMessage(sessionId, sessionType, getString(R.string.im__msg_digest_emoticon), attachment)
        sendMessage(msg)
    }

    override fun onSwitchPanel(oldPanelType: Int, newPanelType: Int) {
        // This one panel transition is skipped; every other switch scrolls to the newest message
        // after 200 ms through UIThreadHelper.
        if (oldPanelType == 0 && newPanelType == 1000) {
            return
        }

        UIThreadHelper.postDelayed({ onSwitchPanelScroll() }, 200)
    }

    override fun onVideoMsgClick(msgItem: ChatMsgItem) {
        val attachment = msgItem.imMessage.attachment as FileAttachment
        IMFilePreviewActivity.start(this, msgItem.imMessage.uuid, attachment)
    }

    private fun queryEmojiReply(items: List<ChatMsgItem>?) {
        // A null list is ignored. When the ViewModel finishes, onEmojiRepliesQueried puts the
        // items into the adapter, so the thread appears only after this query returns.
        if (items == null)
            return

        chatViewModel.queryEmojiReply(items).observe(this) {
            onEmojiRepliesQueried(items, it)
        }
    }

    private fun registerEventObservers(register: Boolean) {
        // 消息操作
        LiveEventBus.get<MsgOpItemClickEvent>("KEY_MSG_OP_CLICK")
            .observe(this) { onMsgOpItemEvent(it) }
        LiveEventBus.get<MsgOpEmojiClickEvent>("KEY_MSG_OP_EMOJI")
            .observe(this) { onMsgOpEmojiEvent(it) }
        // 键盘
        KeyboardObserver.setWindow(window)
        KeyboardObserver.registerKeyboardVisibilityChangeListener(keyboardVisibilityListener, register)
    }

    private fun registerYunxinObservers(register: Boolean) {
        // All three observers are added or removed together by the same flag, so init and
        // onDestroy stay symmetric.
        NIMClient.getService(MsgServiceObserve::class.java).run {
            observeReceiveMessage(newMessageObserver, register)
            observeTeamMessageReceipt(teamMessageReceiptObserver, register)
            observeRevokeMessage(revokeMessageObserver, register)
        }
    }

    private fun removeEmojiReply(msgId: String, yunxinAcc: String?, emojiId: Long?) {
        // The removal needs a message id, an account and an emoji id; a missing one ends it
        // quietly.
        if (TextUtils.isEmpty(msgId) || yunxinAcc.isNullOrEmpty() || emojiId == null) {
            return
        }
        // The adapter tells list positions (total) apart from data-list indexes; the total
        // position is found first and then converted back to reach the item.
        val totalPos = adapter.getTotalPosition(msgId)
        if (totalPos < 0) {
            return
        }
        adapter.getData(adapter.getDataPosition(totalPos))?.let {
            // The item is changed in place and only its emoji part is rebound through the
            // EMOJI_REPLY payload.
            it.removeEmojiReply(yunxinAcc, emojiId)
            adapter.notifyItemChanged(totalPos, ChatListAdapter.PayloadKey.EMOJI_REPLY)
        }
    }

    private fun requestThreadData() {
        val msgService = NIMClient.getService(MsgService::class.java)
        // Asks for the whole thread: from time 0 to now, with no practical count limit, oldest to
        // newest.
        msgService.queryThreadTalkHistory(rootMsg, 0, System.currentTimeMillis(), Int.MAX_VALUE,
            QueryDirectionEnum.QUERY_NEW, false).setCallback(object :
            RequestCallback<ThreadTalkHistory?> {
            override fun onSuccess(result: ThreadTalkHistory?) {
                // 获取根消息
                result ?: return
                result.thread ?: return
                // The root comes first and the replies follow, so the root is the first row of the
                // list.
                val messages = ArrayList<IMMessage>(result.replyList.size + 1)
                val root = result.thread
                messages.add(root)

                val replies = result.replyList
                if (!replies.isNullOrEmpty()) {
                    val repliesUseful = ArrayList<IMMessage>()
                    replies.forEach {
                        // Replies without a uuid, and replies the SDK reports as deleted locally,
                        // are left out.
                        if (!it.uuid.isNullOrEmpty() && !msgService.everBeenDeleted(it)) {
                            repliesUseful.add(it)
                        }
                    }
                    messages.addAll(repliesUseful)
                    replies.forEach {
                        Log.d(TAG, "uuid: ${it.uuid}, msgtype: ${it.msgType}, content: ${it.content}")
                    }
                }
                queryEmojiReply(chatViewModel.convertItemList(messages))
            }

            // On failure or exception the code is only printed and the list stays empty.
            override fun onFailed(code: Int) {
                println(code)
            }

            override fun onException(exception: Throwable?) {
                println(exception)
            }
        })
    }

    private fun revoke(item: ChatMsgItem) {
        // With no network nothing is sent to the server and the row stays.
        if (!hasNetwork(true)) {
            return
        }
        chatViewModel.revokeMsg(item)
            .observe(this) { onRevokeResult(item, it) }
    }

    private fun scrollToNewest(smooth: Boolean) {
        // Scroll callbacks are switched off during the programmatic scroll, and for the jump they
        // are switched back on in a post after it.
        binding.rv.disableScrollCallback(true)
        val pos = adapter.bottomDataPosition

        // An empty list has no bottom position, so there is nothing to scroll to.
        if (pos < 0) {
            return
        }
        if (smooth) {
            binding.rv.smoothScrollToPosition(pos)
        } else {
            binding.rv.scrollToPosition(pos)
            binding.rv.post {
                // 滚动后恢复滚动回调
                binding.rv.disableScrollCallback(false)
            }
        }
    }

    private fun scrollWhenEmjReplyAdded(item: ChatMsgItem) {
        // Posted so the check runs after the rebind has laid out the taller row. Only the last
        // item triggers a scroll, and only when the final list row is no longer fully visible.
        binding.rv.post {
            if (adapter.isLast(item)) {
                val pos = layoutManager.findLastCompletelyVisibleItemPosition()
                if (pos != adapter.itemCount - 1) {
                    scrollToNewest(true)
                }
            }
        }
    }

    private fun sendMessage(message: IMMessage, resend: Boolean = false): Boolean {
        // Without network the message is neither sent nor shown, and the caller gets false.
        if (!hasNetwork(true)) {
            return false
        }
        imLog(TAG, "send msg in reply detail: ${message.toLxString()}, replyTarget: ${rootMsg.toLxString()}, hashCode: ${hashCode()}")
        // The root message is passed as the thread target, so every message sent here becomes a
        // reply in this thread.
        chatViewModel.sendMsg(message, rootMsg, resend)
            .observe(this) { onSendMessageResult(message, it) }
        // Runs at once, without waiting for the server, so the message shows immediately; its
        // final status is set later in onSendMessageResult.
        afterSendMsg(message, resend)
        return true
    }

    private fun afterSendMsg(message: IMMessage, resend: Boolean = false) {
        // A resend reuses the existing row and only rebinds it.
        if (resend) {
            val pos = adapter.getDataPosition(message.uuid)
            Log.i(TAG, "after resend, status: ${message.status}, pos: $pos")
            adapter.notifyItemChanged(adapter.getTotalPosition(pos))
            return
        }

        val item = chatViewModel.convertItemData(message)
        // If the input holds a reply target, the new item carries a reply tip built from it.
        inputViewsManager?.getReplyTarget()?.let {
            item.buildReplyTip(it)
        }
        // Time headers are updated before the append so the new row is bound with the right header
        // state.
        adapter.updateShowTimeItem(item, false, true)
        adapter.appendData(item)
        scrollToNewest(false)
        // Clears the reply target and the mention state so the next message starts fresh.
        inputViewsManager?.reply(null)
        aitManager.reset()
        // 解析发送消息中的分享Url，并更新客户端专属UI
        parseInnerShareUrl(listOf(item))
    }

    // 本地消息去重
    private fun deDuplicate(newList: List<ChatMsgItem>) {
        // checkDuplication returns the new items that are already in dataList. They are removed by
        // uuid without touching time headers, because the caller updates those afterwards.
        val reduplicated = chatViewModel.checkDuplication(newList, adapter.dataList)
        reduplicated?.forEach {
            it?.run { adapter.removeData(imMessage.uuid, false) }
        }
    }

    private fun setInputContentWithAt(content: String = "", contentBlocks: List<ContentBlockByAt>?) {
        // Without blocks the plain content is placed in the input. With blocks, each one in order
        // becomes either a mention when it has a yunxinId or plain text.
        if (contentBlocks == null) {
            inputViewsManager?.setContent(content, true)
            return
        }
        contentBlocks.forEach {
            if (!it.yunxinId.isNullOrEmpty()) {
                aitManager.aitTeamMember(it.yunxinId, it.content, true, false)
            } else {
                inputViewsManager?.setContent(it.content, true)
            }
        }
    }

    // 确认弹框
    private fun showDeleteMessageConfirm(chatMsgItems: List<ChatMsgItem>) {
        // Cancel does nothing. OK deletes the messages and lets removeData update time headers.
        showAlert(
            this,
            getString(R.string.im__msg_op_del_confirm),
            null,
            getString(R.string.core__cancel),
            getString(R.string.core__ok),
            true,
            { },
            { deleteMessages(chatMsgItems.map { it.imMessage }, true) }
        )
    }

    /**
     * 查询根消息
     */
    private fun queryRootMsg() {
        // A synchronous local lookup by uuid comes first; if it finds the root, init runs right
        // away and the remote path is skipped.
        NIMClient.getService(MsgService::class.java)
            .queryMessageListByUuidBlock(listOf(rootMsgKey.uuid))?.let { msgList ->
                if (msgList.isNotEmpty()) {
                    rootMsg = msgList[0]
                    init()
                    return
                }
            }

        // 如果根消息被删除，从服务端拉取
        if (SessionHelper.isMsgDeleted(rootMsgKey.uuid)) {
            showLoadingDialog()
            chatViewModel.pullMessagesFromRemoteById(listOf(rootMsgKey))
                .observe(this) { onRootMsgQueried(it) }
        } else {
            toast(getString(R.string.im__reply_query_fail))
            finish()
        }
    }

    override fun initViewBinding(): ActivityReplyDetailBinding {
        return ActivityReplyDetailBinding.inflate(layoutInflater)
    }

    /**
     * 解析Im消息中的分享链接
     */
    private fun parseInnerShareUrl(list: List<ChatMsgItem>?) {
        // Collects the share links in each item's own content and in the message it quotes. With
        // no links no request is made, and the results arrive in onInnerShareUrlParsed.
        if (list.isNullOrEmpty()) return
        val allUrl = mutableListOf<String>()
        list.forEach { itemData ->
            itemData ?: return@forEach
            allUrl.addAll(itemData.innerShareUrlMapInContent.keys)
            allUrl.addAll(itemData.innerShareUrlsInParent)
        }
        if (allUrl.isEmpty()) return

        InnerShareViewModel.parseInnerShareUrls(allUrl)
            .observe(this) { onInnerShareUrlParsed(it) }
    }

    private fun onRootMsgQueried(result: LiveDataResult<List<IMMessage>?>) {
        // The remote result is accepted only if its first message has the requested uuid. An empty
        // result or a different message closes the screen with a toast.
        dismissLoadingDialog()
        val msgList = result.data
        if (!msgList.isNullOrEmpty()) {
            if (TextUtils.equals(msgList[0].uuid, rootMsgKey.uuid)) {
                rootMsg = msgList[0]
                init()
                return
            }
        }
        toast(getString(R.string.im__reply_query_fail))
        finish()
    }

    private fun onMsgOpEmojiEvent(event: MsgOpEmojiClickEvent) {
        onMsgOpEmojiClick(event)
    }

    private fun onEmojiReplyToggleResult(
        item: ChatMsgItem, emojiReply: EmojiReplyEntity, result: LiveDataResult<Boolean>
    ) {
        // Only a result whose data is true counts as a successful removal; null or false leaves
        // the item as it is.
        if (result.data == null || !(result.data as Boolean)) {
            return
        }
        // The comment's sender account and its replyType identify which emoji to strip from the
        // local item.
        removeEmojiReply(
            item.imMessage.uuid,
            emojiReply.comment?.fromAccount,
            emojiReply.comment?.replyType
        )

        emojiReply.comment?.let {
            // The change is posted only when the entity carries a comment, because the event needs
            // it.
            LiveEventBus.get<EmjReplyChangeNotInChatEvent>("KEY_ADD_EMJ_REPLY_NOT_IN_CHAT")
                .post(EmjReplyChangeNotInChatEvent.createForRemove(item.imMessage.uuid, it))
        }
    }

    private fun onEmojiRepliesQueried(source: List<ChatMsgItem>, list: List<*>?) {
        // Replaces the whole adapter content with the converted thread items.
        adapter.setData(source)
    }

    private fun onTitleBackClick(view: View) {
        onBackPressed()
    }

    private fun onSwitchPanelScroll() {
        scrollToNewest(true)
    }

    private fun onEmojiReplyAddResult(item: ChatMsgItem, result: LiveDataResult<Boolean>) {
        // After a successful add, the emoji replies of the item are queried again, and each
        // returned item still in the list is rebound and possibly scrolled into view. The add
        // event is posted right away, without waiting for that query.
        if (result.data == true) {
            chatViewModel.queryEmojiReply(item).observe(this) { list ->
                list ?: return@observe
                list.forEach { entity ->
                    val totalPos = adapter.getTotalPosition(entity.imMessage.uuid)
                    if (totalPos < 0) {
                        return@forEach
                    }
                    adapter.notifyItemChanged(totalPos, ChatListAdapter.PayloadKey.EMOJI_REPLY)
                    scrollWhenEmjReplyAdded(entity)
                }
            }

            LiveEventBus.get<EmjReplyChangeNotInChatEvent>("KEY_ADD_EMJ_REPLY_NOT_IN_CHAT")
                .post(EmjReplyChangeNotInChatEvent.createForAdd(item.imMessage.uuid))
        }
    }

    private fun onMsgOpItemEvent(event: MsgOpItemClickEvent) {
        onMsgOpClick(event)
    }

    private fun onSendMessageResult(message: IMMessage, result: LiveDataResult<*>) {
        // Success requires non-null data, a code of zero or less and no error. For example, data
        // present with code 0 counts as success, while code 200 or a set error marks the message
        // as failed.
        val status = if (result.data != null && result.code <= 0 && result.error == null) MsgStatusEnum.success else MsgStatusEnum.fail
        val dataPos = adapter.getDataPosition(message.uuid)
        // The status is set on the message object before the row is rebound, so the row shows the
        // new state.
        message.status = status
        adapter.notifyItemChanged(adapter.getTotalPosition(dataPos))

        LiveEventBus.get<SendMsgNotInChatEvent>("KEY_SEND_MSG_NOT_IN_CHAT").post(SendMsgNotInChatEvent(listOf(message)))
    }

    /**
     * IM消息 -> 分享链接处理后替换原消息内容或加入父引用消息
     */
    private fun onInnerShareUrlParsed(res: Resource<out Map<String, *>>) {
        // A result without data changes nothing.
        val data = res.data ?: return

        // Sets collect data indexes so each row is rebound at most once for each payload type,
        // even when several of its links resolved.
        val updatePositionsInContent = HashSet<Int>()
        val updatePositionsInParent = HashSet<Int>()
        adapter.dataList.forEachIndexed { index, itemData ->
            itemData?.innerShareUrlMapInContent?.let { map ->
                if (map.isNotEmpty()) {
                    // The first matching link is enough to refresh the item's replacement text, so
                    // the loop breaks there.
                    for (key in map.keys) {
                        if (data.containsKey(key)) {
                            itemData.updateInnerShareReplacementInContent()
                            updatePositionsInContent.add(index)
                            break
                        }
                    }
                }
            }
            itemData?.innerShareUrlsInParent?.let { list ->
                if (list.isNotEmpty()) {
                    for (url in list) {
                        if (data.containsKey(url)) {
                            itemData?.updateInnerShareReplacementInParent()
                            updatePositionsInParent.add(index)
                            break
                        }
                    }
                }
            }
        }
        // Data indexes are converted to list positions, and the payload limits the rebind to the
        // content part or the quoted-message part.
        updatePositionsInContent.forEach {
            adapter.notifyItemChanged(adapter.getTotalPosition(it), ChatListAdapter.PayloadKey.EDISK_URL_PARSE_CONTENT)
        }
        updatePositionsInParent.forEach {
            adapter.notifyItemChanged(adapter.getTotalPosition(it), ChatListAdapter.PayloadKey.REPLY)
        }
    }

    private fun onRevokeResult(item: ChatMsgItem, result: LiveDataResult<Boolean>) {
        // On success the row is removed and a revoke tip is built for the current account. A
        // countdown is then started with this activity as listener, so onCountDownFinish refreshes
        // the re-edit link when it ends.
        if (result.data != null && result.data as Boolean) {
            adapter.removeData(adapter.getDataPosition(item.imMessage.uuid), false)
            // 显示重新编辑
            val message = MessageHelper.onRevokeMessage(item.imMessage, IMAccountManager.yunxinId)
            val tipItem = chatViewModel.convertItemData(message)
            RevokeEditManager.addRevokeCountdown(item, tipItem, System.currentTimeMillis(), listener = this)
        } else {
            // Result code 508 selects the overdue failure message; any other failure shows the
            // generic revoke failure.
            if (result.code == 508) {
                showFailInfo(getString(R.string.im__msg_op_revoke_failed_overdue))
            } else {
                showFailInfo(getString(R.string.core__s_revoke_fail))
            }
        }
    }
}
