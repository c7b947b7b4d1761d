/*
 * Shows and drives the message list of one session given by the newInstance arguments. onInflated
 * wires the adapter, input panel, @ manager, NIM receive and receipt observers and many event-bus
 * keys, then loads the first page before the current time. Older pages come through requestData,
 * and newer ones, when the page is opened at a located message, through requestDataForSearch.
 * Outgoing messages are appended at once and their row is refreshed when sendMsg reports back.
 * Incoming ones for this session are appended and either scrolled to or announced by the jump-down
 * hint. Most features end in row updates through notifyRow.
 */
package com.netease.android.flamingo.im.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.netease.android.flamingo.common.dialog.showAlert
import com.netease.android.flamingo.common.innershare.InnerShareViewModel
import com.netease.android.flamingo.common.innershare.MessageJumpRouter
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.im.IMContactManager
import com.netease.android.flamingo.common.util.CountDownManager
import com.netease.android.flamingo.common.util.GlideEngine
import com.netease.android.flamingo.common.util.customStyle
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.adapter.ChatListAdapter
import com.netease.android.flamingo.im.bean.ChatChosenFile
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.android.flamingo.im.bean.customnotification.ImgTxtMixBtnModuleSyncNotificationData
import com.netease.android.flamingo.im.custommsg.imgtxtmix.ImgTxtMixAttachment
import com.netease.android.flamingo.im.custommsg.imgtxtmix.ImgTxtMixStatusManager
import com.netease.android.flamingo.im.custommsg.sticker.StickerAttachment
import com.netease.android.flamingo.im.custommsg.template2.FooterActionElementItem
import com.netease.android.flamingo.im.custommsg.template2.Template2StatusManager
import com.netease.android.flamingo.im.custommsg.template2.TemplateAttachment2
import com.netease.android.flamingo.im.databinding.FragmentChatBinding
import com.netease.android.flamingo.im.event.DeleteMsgNotInChatEvent
import com.netease.android.flamingo.im.event.EmjReplyChangeNotInChatEvent
import com.netease.android.flamingo.im.event.ImgTxtMixBtnModuleSyncEvent
import com.netease.android.flamingo.im.event.MorePanelItemClickEvent
import com.netease.android.flamingo.im.event.MsgMultiSelectChangeEvent
import com.netease.android.flamingo.im.event.MsgOpEmojiClickEvent
import com.netease.android.flamingo.im.event.MsgOpItemClickEvent
import com.netease.android.flamingo.im.event.SendMsgNotInChatEvent
import com.netease.android.flamingo.im.event.Template2SyncEvent
import com.netease.android.flamingo.im.listener.InputPanelEventListener
import com.netease.android.flamingo.im.listener.OnChatItemClickListener
import com.netease.android.flamingo.im.ui.activity.AitChooseActivity
import com.netease.android.flamingo.im.ui.activity.ChatActivity
import com.netease.android.flamingo.im.ui.activity.EditTeamInfoActivity
import com.netease.android.flamingo.im.ui.activity.ForwardActivity
import com.netease.android.flamingo.im.ui.activity.IMFilePreviewActivity
import com.netease.android.flamingo.im.ui.activity.ImageBrowseActivity
import com.netease.android.flamingo.im.ui.activity.ImagesBrowseActivity
import com.netease.android.flamingo.im.ui.activity.TeamAckDetailActivity
import com.netease.android.flamingo.im.ui.helper.InputViewsManager
import com.netease.android.flamingo.im.ui.view.MorePanel
import com.netease.android.flamingo.im.ui.view.MsgOperateDialog
import com.netease.android.flamingo.im.utils.ImRouteParser
import com.netease.android.flamingo.im.uikit.api.NimUIKit
import com.netease.android.flamingo.im.uikit.api.model.team.TeamDataChangedObserver
import com.netease.android.flamingo.im.uikit.impl.NimUIKitImpl
import com.netease.android.flamingo.im.uikit.business.ait.AitManager
import com.netease.android.flamingo.im.uikit.business.session.emoji.EmojiManager
import com.netease.android.flamingo.im.uikit.business.session.emoji.StickerItem
import com.netease.android.flamingo.im.uikit.business.session.helper.MessageHelper
import com.netease.android.flamingo.im.utils.IMAccountManager
import com.netease.android.flamingo.im.utils.RevokeEditManager
import com.netease.android.flamingo.im.utils.imLog
import com.netease.android.flamingo.im.viewmodel.ChatViewModel
import com.netease.android.flamingo.mail.util.setClipboard
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QuickCommentOption
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum
import com.netease.nimlib.sdk.team.model.Team

/**
 * 会话消息页：列出一个会话的消息（向上翻页加载更早的消息），发送文本与媒体消息，接收新消息。
 */
class ChatFragment : BaseViewBindingFragment(), InputPanelEventListener, OnChatItemClickListener,
    CountDownManager.CountDownListener, AitManager.OnAitListener {

    /**
     * binding, adapter and layoutManager are set in initViewBinding and onInflated. Code that can
     * run earlier, such as onMessagesReceived, checks that the adapter is set up.
     */
    lateinit var binding: FragmentChatBinding
    lateinit var adapter: ChatListAdapter
    lateinit var layoutManager: LinearLayoutManager
    val chatViewModel: ChatViewModel by viewModels()
    /**
     * Set to null in onDestroyView, so calls through it do nothing once the view is gone.
     */
    var inputViewsManager: InputViewsManager? = null
    var teamMailGuideDialog: Dialog? = null
    /**
     * Kept so that onMsgLongClick does not open a second operation dialog while one is visible.
     */
    var msgOperateDialog: MsgOperateDialog? = null
    /**
     * Shared with the input panel and the view model. It is reset after each send and before a
     * re-edit.
     */
    var aitManager: AitManager? = null

    /**
     * Read from the arguments in initArgs. It is empty when the argument is missing.
     */
    var sessionId: String = ""
        private set
    var sessionType: SessionTypeEnum = SessionTypeEnum.P2P
        private set

    /**
     * loadingOlder blocks a second older-page request while one is running. noMoreOlder becomes
     * true only when a query succeeds and returns nothing.
     */
    var loadingOlder = false
    var noMoreOlder = false
    /**
     * loadingNewer and noMoreNewer do the same for newer pages. noMoreNewer starts true because a
     * normal open is anchored at the current time, so nothing is newer.
     */
    var loadingNewer = false
    var noMoreNewer = true

    /** 是否定位到某条消息打开（此时需要向下加载更新的消息） */
    var locate = false

    /**
     * Every message NIM delivers reaches this observer; onMessagesReceived keeps only this
     * session's messages.
     */
    private val receiveObserver = Observer<List<IMMessage>> { messages -> onMessagesReceived(messages) }
    /**
     * The receipt observer holds this fragment so it can update the rows of read receipts.
     */
    private val receiptObserver = ChatFragmentTeamMessageReceiptObserver(this)

    // 群资料变更（如改名）后刷新标题
    private val teamObserver = object : TeamDataChangedObserver {
        override fun onUpdateTeams(teams: List<Team>) {
            // Only an update to this session's team refreshes the title in the host activity.
            teams.find { it.id == sessionId }?.let { (activity as? ChatActivity)?.onGotTeam(it) }
        }

        override fun onRemoveTeam(team: Team) {
        }
    }

    // 相册与拍摄的结果都交给 ChatFragmentPhotoResultCallback 发送
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ChatFragmentPhotoResultCallback(this))
    /**
     * Registered as a field so the launcher exists before the fragment starts, as the Activity
     * Result API requires. The view model turns the result into files, and an empty or null list
     * sends nothing.
     */
    private val pickFileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        chatViewModel.fetchFilesFromIntent(result.data).observe(this) { res -> res.data?.takeIf { it.isNotEmpty() }?.let { sendMedia(it) } }
    }

    override fun initArgs(args: Bundle) {
        // A missing id becomes an empty string.
        sessionId = args.getString(ARG_SESSION_ID).orEmpty()
        // A missing type falls back to P2P.
        sessionType = args.getSerializable(ARG_SESSION_TYPE) as SessionTypeEnum? ?: SessionTypeEnum.P2P
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding? {
        binding = FragmentChatBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        layoutManager = LinearLayoutManager(requireContext())
        // The adapter is built with this session's id.
        adapter = ChatListAdapter(requireContext(), sessionId)
        binding.rvMsgList.layoutManager = layoutManager
        binding.rvMsgList.adapter = adapter
        adapter.setOnChatItemClickListener(this)
        // The scroll listener drives paging and the jump hints.
        binding.rvMsgList.addOnScrollListener(ChatFragmentListScrollListener(this))
        inputViewsManager = InputViewsManager(
            requireContext(), binding.rootChat, binding.vInputView, binding.vInputBottomPanel, binding.spsInputBottomPanelTop
        ).also { it.setInputPanelEventListener(this) }
        // 群聊输入“@”选择成员（与回复详情页相同）
        val options = NimUIKitImpl.getOptions()
        // @ member picking gets a team id only for team sessions with the option on; in any other
        // case it gets null.
        val atTeamId = if (options.aitTeamMember && sessionType == SessionTypeEnum.Team) sessionId else null
        aitManager = AitManager(requireContext(), atTeamId, options.aitIMRobot).also {
            it.setOnAitListener(this)
            inputViewsManager?.setAitManager(it)
            chatViewModel.setAitManager(it)
        }

        // The receive and receipt observers are registered here and unregistered in onDestroyView,
        // so they live as long as the view does.
        val observe = NIMClient.getService(MsgServiceObserve::class.java)
        observe.observeReceiveMessage(receiveObserver, true)
        observe.observeTeamMessageReceipt(receiptObserver, true)
        // 在消息回复详情等其他页面删除、发送的消息
        LiveEventBus.get<DeleteMsgNotInChatEvent>("KEY_DELETE_MSG_NOT_IN_CHAT").observe(viewLifecycleOwner) { event ->
            event.messages?.forEach { adapter.removeData(it.uuid, true) }
        }
        // Messages sent from other pages take the same path as received ones, including the filter
        // on this session.
        LiveEventBus.get<SendMsgNotInChatEvent>("KEY_SEND_MSG_NOT_IN_CHAT").observe(viewLifecycleOwner) { onMessagesReceived(it.messages) }
        LiveEventBus.get<MorePanelItemClickEvent>("KEY_MORE_PANEL_CLICK").observe(viewLifecycleOwner) { onMorePanelItemClick(it.type) }
        LiveEventBus.get<MsgOpItemClickEvent>("KEY_MSG_OP_CLICK").observe(viewLifecycleOwner) { onMsgOpItemClick(it) }
        LiveEventBus.get<MsgOpEmojiClickEvent>("KEY_MSG_OP_EMOJI").observe(viewLifecycleOwner) { onMsgOpEmojiClick(it) }
        // 在回复详情页增删的表情回复
        LiveEventBus.get<EmjReplyChangeNotInChatEvent>("KEY_ADD_EMJ_REPLY_NOT_IN_CHAT").observe(viewLifecycleOwner) { event ->
            adapter.getData(event.msgId)?.let { updateEmojiReplies(it, if (event.add) null else event.comment) }
        }
        // Any change in selection re-checks whether the bottom bar buttons are enabled.
        LiveEventBus.get<MsgMultiSelectChangeEvent>("KEY_MULTI_SELECT_CHANGE").observe(viewLifecycleOwner) { onMultiSelectChange() }
        // 服务端推送的卡片按钮状态
        LiveEventBus.get<ImgTxtMixBtnModuleSyncEvent>("KEY_IMG_TXT_MIX_SYNC").observe(viewLifecycleOwner) { it.syncData?.let { data -> onImgTxtMixStatus(data) } }
        // Both msgId and status must be present, otherwise onTemplate2Status ignores the event.
        LiveEventBus.get<Template2SyncEvent>("KEY_TEMPLATE2_SYNC").observe(viewLifecycleOwner) { onTemplate2Status(it.syncData?.msgId, it.syncData?.status) }
        // 多选模式底栏：逐条转发、删除所选消息
        val forward = View.OnClickListener { selected().takeIf { it.isNotEmpty() }?.let { ForwardActivity.forwardMessages(this, it.map { item -> item.imMessage }); setSelectMode(false) } }
        binding.ivForwardOneByOneSlctMode.setOnClickListener(forward)
        binding.tvForwardOneByOneSlctMode.setOnClickListener(forward)
        // Select mode ends only once the delete is confirmed, through the onConfirm callback.
        val delete = View.OnClickListener { selected().takeIf { it.isNotEmpty() }?.let { confirmDelete(it) { setSelectMode(false) } } }
        binding.ivDelSlctMode.setOnClickListener(delete)
        binding.tvDelSlctMode.setOnClickListener(delete)

        // Only team sessions query team info for the title and listen for team changes.
        if (sessionType == SessionTypeEnum.Team) {
            chatViewModel.queryTeamInfo(sessionId).observe(viewLifecycleOwner) { (activity as? ChatActivity)?.onGotTeam(it.data) }
            NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamObserver, true)
        }
        // 首屏以当前时刻为锚点向前加载
        requestData(MessageBuilder.createEmptyMessage(sessionId, sessionType, System.currentTimeMillis()), "init")
    }

    /**
     * Undoes the registrations made in onInflated and destroys the input panel before the view
     * goes away.
     */
    override fun onDestroyView() {
        val observe = NIMClient.getService(MsgServiceObserve::class.java)
        observe.observeReceiveMessage(receiveObserver, false)
        observe.observeTeamMessageReceipt(receiptObserver, false)
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamObserver, false)
        inputViewsManager?.destroy()
        inputViewsManager = null
        super.onDestroyView()
    }

    /**
     * 加载锚点之前的一页消息。锚点是空消息时为首屏加载，加载完滚到底部。
     */
    fun requestData(anchor: IMMessage, source: String) {
        // A second older-page request while one is running is dropped, not queued.
        if (loadingOlder) {
            return
        }
        loadingOlder = true
        // Whether this is the first page is decided at request time: it is true when the adapter
        // has no rows yet.
        val firstPage = adapter.dataList.isEmpty()
        chatViewModel.queryMsg(anchor, sessionId, sessionType, needOlder = true, source = source)
            .observe(viewLifecycleOwner) { res ->
                loadingOlder = false
                val list = res.data
                // An error leaves noMoreOlder false, so a later scroll can try again. Only an
                // empty successful result ends paging. Example: an error with null data gives
                // noMoreOlder false and the adapter is told the load ended with nothing.
                noMoreOlder = res.error == null && list.isNullOrEmpty()
                if (list.isNullOrEmpty()) {
                    adapter.loadOlderComplete(null, noMoreOlder)
                    return@observe
                }
                // Time labels are worked out for the page before its rows are added at the top.
                adapter.updateShowTimeItem(list, true, firstPage)
                adapter.loadOlderComplete(list, noMoreOlder)
                // Only rows loaded here query card button status. Received or sent messages do
                // not.
                queryCardStatus(list)
                parseInnerShareUrl(list)
                // Only the first page scrolls to the bottom, so loading older pages keeps the
                // user's position.
                if (firstPage) {
                    scrollToBottom()
                }
            }
    }

    /**
     * 定位打开时向前或向后加载锚点邻近的一页消息。
     */
    fun requestDataForSearch(anchor: IMMessage, older: Boolean) {
        // Older pages for a located message share requestData and its loading flag.
        if (older) {
            requestData(anchor, "search")
            return
        }
        // A second newer-page request while one is running is dropped.
        if (loadingNewer) {
            return
        }
        loadingNewer = true
        chatViewModel.queryMsg(anchor, sessionId, sessionType, needOlder = false, needNewer = true, source = "search")
            .observe(viewLifecycleOwner) { res ->
                loadingNewer = false
                val list = res.data
                // As with older pages, an error keeps paging open and an empty success closes it.
                noMoreNewer = res.error == null && list.isNullOrEmpty()
                if (!list.isNullOrEmpty()) {
                    adapter.updateShowTimeItem(list, false, true)
                    // Newer pages are added at the end; card status is not queried for them.
                    adapter.loadNewerComplete(list)
                    parseInnerShareUrl(list)
                }
            }
    }

    fun tryHideMsgJumpUp() {
        // The jump-up hint is hidden once the first row is visible.
        if (binding.vMsgJumpUp.isShowing() && layoutManager.findFirstVisibleItemPosition() <= 0) {
            binding.vMsgJumpUp.hide()
        }
    }

    /**
     * 列表已在底部（或 force 为 true）时隐藏“新消息”提示。
     */
    fun tryHideMsgJumpDown(force: Boolean) {
        // The jump-down hint is hidden when the caller forces it or the last row is visible.
        if (binding.vMsgJumpDown.isShowing() && (force || isAtBottom())) {
            binding.vMsgJumpDown.hide()
        }
    }

    /**
     * Rows are removed at once, without waiting for the view model's delete to finish.
     */
    fun deleteMessages(messages: List<IMMessage>, recordOp: Boolean) {
        chatViewModel.deleteMsgs(messages, recordOp)
        messages.forEach { adapter.removeData(it.uuid, true) }
    }

    /**
     * 图片、视频按各自类型发送，其余按文件发送。
     */
    fun sendMedia(files: List<ChatChosenFile>) {
        // Files are prepared by the view model first. Each prepared file becomes one message, sent
        // in list order.
        chatViewModel.prepareMedia(files).observe(viewLifecycleOwner) { res ->
            res.data?.forEach { chosen ->
                val file = chosen.file ?: return@forEach
                val message = when {
                    chosen.isImage() -> MessageBuilder.createImageMessage(sessionId, sessionType, file, file.name)
                    chosen.isVideo() -> {
                        // Duration, width and height come from the media player when there is one,
                        // and 0 otherwise. The player is released once the message is built.
                        val player = chosen.mediaPlayer
                        MessageBuilder.createVideoMessage(
                            sessionId, sessionType, file, player?.duration?.toLong() ?: 0L,
                            player?.videoWidth ?: 0, player?.videoHeight ?: 0, file.name
                        ).also { player?.release() }
                    }
                    else -> MessageBuilder.createFileMessage(sessionId, sessionType, file, file.name)
                }
                sendMessage(message)
            }
            // An error message is shown after any files that were prepared have been sent.
            res.error?.message?.takeIf { it.isNotEmpty() }?.let { showToast(it) }
        }
    }

    /**
     * 更多面板：相册、拍照、拍视频、文件选择后发送，新建日程邀请会话成员。
     */
    private fun onMorePanelItemClick(type: Int) {
        // Unknown types do nothing.
        when (type) {
            MorePanel.Type.IMAGE -> PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine()).setSelectorUIStyle(customStyle())
                .setSelectionMode(SelectModeConfig.MULTIPLE).setMaxSelectNum(9).forResult(pickImageLauncher)
            // Photos and videos taken with the camera go to the same launcher, and so to the same
            // result handler, as gallery images.
            MorePanel.Type.TAKE_PIC -> PictureSelector.create(this).openCamera(SelectMimeType.ofImage()).forResultActivity(pickImageLauncher)
            MorePanel.Type.TAKE_VIDEO -> PictureSelector.create(this).openCamera(SelectMimeType.ofVideo()).forResultActivity(pickImageLauncher)
            // The system picker opens any MIME type and may return several documents.
            MorePanel.Type.FILE -> pickFileLauncher.launch(
                Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            )
            MorePanel.Type.NEW_SCHEDULE -> ImRouteParser.jumpScheduleParse(sessionType, sessionId)
        }
    }

    /**
     * 消息操作弹窗的操作项：回复、复制、转发、删除、撤回、多选。
     */
    private fun onMsgOpItemClick(event: MsgOpItemClickEvent) {
        // Each operation works on the item carried by the event. Types not listed here do nothing.
        when (event.type) {
            MsgOperateDialog.Type.REPLY -> inputViewsManager?.reply(event.item)
            MsgOperateDialog.Type.COPY -> {
                setClipboard(event.item.imMessage.content)
                showToast(getString(R.string.im__msg_op_copy_succ))
            }
            MsgOperateDialog.Type.FORWARD -> ForwardActivity.forwardMessage(this, event.item.imMessage)
            MsgOperateDialog.Type.DELETE -> confirmDelete(listOf(event.item), null)
            // Revoke only runs when there is a network, and the result goes to onRevokeResult.
            MsgOperateDialog.Type.REVOKE -> if (hasNetwork(true)) {
                chatViewModel.revokeMsg(event.item).observe(viewLifecycleOwner) { onRevokeResult(event.item, it) }
            }
            MsgOperateDialog.Type.MULTI_SELECT -> {
                // The long-pressed message is selected before select mode starts, so
                // onMultiSelectChange enables the bottom bar right away.
                event.item.isSelected = true
                setSelectMode(true)
            }
        }
    }

    /**
     * 表情回复：已回复过该表情则撤销，否则添加（与回复详情页相同）。
     */
    private fun onMsgOpEmojiClick(event: MsgOpEmojiClickEvent) {
        if (!hasNetwork(true)) {
            return
        }
        val item = event.item
        // mine is your own existing reply with this emoji on the message, or null when you have
        // none.
        val mine = chatViewModel.getMyEmojiReplyInTheItem(item, event.emjId)
        if (mine == null) {
            // Emoji use frequency is counted only when adding a reply.
            EmojiManager.addEmjReplyFreq(event.emjId)
        }
        val result = if (mine != null) chatViewModel.removeEmojiReply(item, event.emjId) else chatViewModel.addEmojiReply(item, event.emjId)
        result.observe(viewLifecycleOwner) { res ->
            if (res.data == true) {
                // On add, mine is null, so the replies are queried again. On removal, the old
                // comment is dropped locally.
                updateEmojiReplies(item, mine?.comment)
            }
        }
    }

    /**
     * 表情回复变了：撤销的直接从消息中去掉，新增的重新查询，再刷新该行。
     */
    private fun updateEmojiReplies(item: ChatMsgItem, removed: QuickCommentOption?) {
        // The row position is looked up before the reply list changes.
        val position = adapter.getTotalPosition(item.imMessage.uuid)
        if (removed != null) {
            // The reply is matched by account and reply type.
            item.removeEmojiReply(removed.fromAccount, removed.replyType)
            adapter.notifyItemChanged(position, ChatListAdapter.PayloadKey.EMOJI_REPLY)
        } else {
            chatViewModel.queryEmojiReply(item).observe(viewLifecycleOwner) {
                notifyRow(item.imMessage.uuid, ChatListAdapter.PayloadKey.EMOJI_REPLY)
            }
        }
    }

    /**
     * 撤回成功：移除原消息，本地提示消息经接收观察者加入列表，并开始“重新编辑”倒计时（与回复详情页相同）。
     */
    private fun onRevokeResult(item: ChatMsgItem, result: LiveDataResult<Boolean>) {
        // On success the original row is removed. The revoke tip message becomes a row, and a
        // re-edit countdown starts for the original item.
        if (result.data == true) {
            adapter.removeData(item.imMessage.uuid, true)
            val tip = MessageHelper.onRevokeMessage(item.imMessage, IMAccountManager.yunxinId)
            // When the countdown ends, onCountDownFinish refreshes the row whose uuid equals the
            // countdown key.
            RevokeEditManager.addRevokeCountdown(item, chatViewModel.convertItemData(tip), System.currentTimeMillis(), listener = this)
        } else {
            // Result code 508 selects the overdue string. Any other failure shows the generic
            // revoke-failed string.
            showToast(getString(if (result.code == 508) R.string.im__msg_op_revoke_failed_overdue else R.string.core__s_revoke_fail))
        }
    }

    /**
     * Only the re-edit part of the row is redrawn.
     */
    override fun onCountDownFinish(key: String) = notifyRow(key, ChatListAdapter.PayloadKey.REVOKE_EDIT)

    override fun onCountDownTick(key: String, millisUntilFinished: Long) {
    }

    /**
     * The delete itself runs in ChatFragmentDeleteMessages when OK is pressed, and that object
     * receives onConfirm.
     */
    private fun confirmDelete(items: List<ChatMsgItem>, onConfirm: (() -> Unit)?) {
        showAlert(requireActivity(), getString(R.string.im__msg_op_del_confirm), okClick = ChatFragmentDeleteMessages(items, this, onConfirm))
    }

    /**
     * Null entries among the selected data are dropped.
     */
    private fun selected(): List<ChatMsgItem> = adapter.selectedData.filterNotNull()

    /**
     * 进入或退出多选：多选时以底栏代替输入框，标题栏显示“取消”。
     */
    fun setSelectMode(selectMode: Boolean) {
        // The adapter switches first and the input panel closes. Then the bottom bar replaces the
        // input view, the activity swaps its title buttons, and button enabling is refreshed.
        adapter.setSelectMode(selectMode)
        inputViewsManager?.switchPanel(InputViewsManager.PANEL_NONE)
        binding.vInputView.isVisible = !selectMode
        binding.vgSelectModeBottom.isVisible = selectMode
        (activity as? ChatActivity)?.onSelectModeChange(selectMode)
        onMultiSelectChange()
    }

    /** 有选中的消息时底栏的转发、删除才可用 */
    private fun onMultiSelectChange() {
        // The four bottom-bar views are enabled together, only while at least one message is
        // selected.
        val any = selected().isNotEmpty()
        listOf(binding.ivForwardOneByOneSlctMode, binding.tvForwardOneByOneSlctMode, binding.ivDelSlctMode, binding.tvDelSlctMode).forEach { it.isEnabled = any }
    }

    override fun onMsgLongClick(anchor: View, msgItem: ChatMsgItem, excludeItems: HashSet<Int>, hideEmjBar: Boolean, isLeft: Boolean) {
        // A long press while the dialog is showing does nothing.
        if (msgOperateDialog?.isVisible == true) {
            return
        }
        msgOperateDialog = MsgOperateDialog(anchor, msgItem, excludeItems, hideEmjBar)
        msgOperateDialog?.show(childFragmentManager, "MsgOperateDialog")
    }

    // 消息元素的点击：与回复详情页相同地打开图片、文件与视频、链接、联系人详情和群已读详情
    override fun onMsgAvatarClick(msgItem: ChatMsgItem) = onNameClick(msgItem.imMessage.fromAccount)
    override fun onMsgNameClick(msgItem: ChatMsgItem) = onMsgAvatarClick(msgItem)
    /**
     * An empty account does nothing. Otherwise the contact is looked up, and its enterprise
     * account id opens the contact details page.
     */
    override fun onNameClick(account: String?) {
        if (account.isNullOrEmpty()) {
            return
        }
        IMContactManager.getContact(account, object : IMContactManager.QueryContactListener {
            override fun onSuccess(contact: ContactUiModel) {
                ARouter.getInstance().build("/contact/details").withString("contact_extra_id", contact.qiyeAccountId).navigation(requireContext())
            }

            override fun onError(error: Throwable) {
            }
        })
    }

    override fun onMsgAckClick(msgItem: ChatMsgItem) {
        // Read details open only for non-P2P sessions, and the click is tracked.
        if (sessionType != SessionTypeEnum.P2P) {
            TeamAckDetailActivity.start(requireContext(), msgItem.imMessage)
            EventTracker.trackEvent("im_click_view_recipientlist_group")
        }
    }

    override fun onInnerShareUrlClick(url: String, msgItem: ChatMsgItem) {
        // A loading dialog is shown while the share link is parsed and closed when parsing
        // finishes.
        MessageJumpRouter.jump(requireContext(), url, onParseStart = { showLoadingDialog() }) { dismissLoadingDialog() }
    }

    override fun onLinkClick(url: String, msgItem: ChatMsgItem) = MessageJumpRouter.jump(requireContext(), url)
    override fun onVideoMsgClick(msgItem: ChatMsgItem) = onFileMsgClick(msgItem)
    /**
     * Video clicks also come here, and the attachment is cast to FileAttachment for the preview.
     */
    override fun onFileMsgClick(msgItem: ChatMsgItem) =
        IMFilePreviewActivity.start(requireContext(), msgItem.imMessage.uuid, msgItem.imMessage.attachment as FileAttachment)
    override fun onImageMsgClick(msgItem: ChatMsgItem) = ImagesBrowseActivity.start(requireContext(), msgItem.imMessage)

    // 失败消息重发、取消视频上传：完成后刷新该行的发送状态
    override fun onResendClick(msgItem: ChatMsgItem) {
        // Resending reuses the same message, and its row's status is refreshed when the view model
        // reports back.
        chatViewModel.sendMsg(msgItem.imMessage, resend = true).observe(viewLifecycleOwner) { notifyRow(msgItem.imMessage.uuid, ChatListAdapter.PayloadKey.STATUS) }
    }

    override fun onVideoMsgCancelClick(msgItem: ChatMsgItem) {
        chatViewModel.cancelSendFile(msgItem.imMessage).observe(viewLifecycleOwner) { notifyRow(msgItem.imMessage.uuid, ChatListAdapter.PayloadKey.STATUS) }
    }

    /**
     * 撤回提示的“重新编辑”：把原消息的内容放回输入框（与回复详情页相同，@成员放回为@块）。
     */
    override fun onRevokeReEditClick(tipMsgItem: ChatMsgItem) {
        // Nothing happens if the original message or its saved content blocks are gone.
        val origin = RevokeEditManager.getOriginMsgItem(tipMsgItem.imMessage.uuid) ?: return
        val blocks = RevokeEditManager.getContentBlocks(origin.imMessage.uuid)?.blocks ?: return
        // The @ state is cleared first. Then the blocks are replayed in order: a block without a
        // yunxin id goes in as text, a block with one goes in as an @ block.
        aitManager?.reset()
        blocks.forEach {
            if (it.yunxinId.isNullOrEmpty()) {
                inputViewsManager?.setContent(it.content, true)
            } else {
                aitManager?.aitTeamMember(it.yunxinId, it.content, true, false)
            }
        }
    }

    // 动态卡片底部按钮、图文混排按钮：请求卡片的接口，按返回的状态刷新按钮
    override fun onTemplate2OpClick(footerActionElementItem: FooterActionElementItem, msgItem: ChatMsgItem) {
        // The result pair holds the message id and the new status, which onTemplate2Status
        // applies.
        chatViewModel.requestClickTemplate2Op(msgItem.imMessage.uuid, footerActionElementItem).observe(viewLifecycleOwner) { onTemplate2Status(it.data?.first, it.data?.second) }
    }

    override fun onImgTxtMixBtnOpClick(url: String, param: String?, statusField: String, moduleOrder: Int, msgItem: ChatMsgItem) {
        chatViewModel.requestClickImgTxtMixBtn(msgItem.imMessage.uuid, moduleOrder, url, param, statusField).observe(viewLifecycleOwner) { it.data?.let { data -> onImgTxtMixStatus(data) } }
    }

    /** 加载出的卡片消息向各自的接口查询按钮状态 */
    private fun queryCardStatus(items: List<ChatMsgItem>) {
        // Each card kind is sent to its own status query, filtered by attachment type.
        chatViewModel.queryImgTxtMixBtnStatus(items.filter { it.imMessage.attachment is ImgTxtMixAttachment })
            .observe(viewLifecycleOwner) { it.data?.let { data -> onImgTxtMixStatus(data) } }
        chatViewModel.queryTemplate2FooterStatus(items.filter { it.imMessage.attachment is TemplateAttachment2 })
            .observe(viewLifecycleOwner) { onTemplate2Status(it.data?.first, it.data?.second) }
    }

    private fun onImgTxtMixStatus(data: ImgTxtMixBtnModuleSyncNotificationData) {
        // Without both a message id and a module order there is nothing to update.
        val msgId = data.msgId ?: return
        val order = data.moduleOrder ?: return
        ImgTxtMixStatusManager.updateStatus(msgId, order, data.status.orEmpty())
        // The shared IMG_TXT_MIX payload gets the module order as its value, so the row can tell
        // which module changed. A null status is stored as an empty string.
        notifyRow(msgId, ChatListAdapter.PayloadKey.IMG_TXT_MIX.apply { value = order.toString() })
    }

    private fun onTemplate2Status(msgId: String?, status: String?) {
        // Both a message id and a status are needed before anything is stored.
        if (msgId == null || status == null) {
            return
        }
        Template2StatusManager.updateStatus(msgId, status)
        notifyRow(msgId, ChatListAdapter.PayloadKey.TEMPLATE2_STATUS)
    }

    override fun onImgTxtMixImgClick(thumbUrl: String?, url: String, msgItem: ChatMsgItem) =
        ImageBrowseActivity.start(requireContext(), imgUrlThumb = thumbUrl, imgUrl = url)

    override fun onTeamAnnounceClick(msgItem: ChatMsgItem) =
        EditTeamInfoActivity.startToView(requireActivity(), sessionId, TeamFieldEnum.Announcement)

    // 以下消息元素的点击在会话页尚未处理
    override fun onMsgContainerClick(msgItem: ChatMsgItem) {}
    override fun onReplyAreaClick(msgItem: ChatMsgItem) {}
    override fun onPlainTxtClick(msgItem: ChatMsgItem) {}

    /**
     * Looks a row up by message uuid. Rows not in the list are skipped, and only the part named by
     * the payload is redrawn.
     */
    private fun notifyRow(uuid: String, payload: ChatListAdapter.Payload) {
        val position = adapter.getTotalPosition(uuid)
        if (position >= 0) {
            adapter.notifyItemChanged(position, payload)
        }
    }

    private fun sendMessage(message: IMMessage) {
        // The row is added and scrolled to before sending, so it appears at once with its sending
        // status.
        val item = chatViewModel.convertItemData(message)
        adapter.updateShowTimeItem(item, false, true)
        adapter.appendData(item)
        scrollToBottom()
        // The reply target is read and then cleared before sending, so the next message is not a
        // reply.
        val replyTarget = inputViewsManager?.getReplyTarget()
        inputViewsManager?.reply(null)
        // When sending finishes, only the row's status part is refreshed.
        chatViewModel.sendMsg(message, replyTarget).observe(viewLifecycleOwner) { res ->
            imLog(TAG, "send msg done, code: ${res.code}, error: ${res.error}")
            notifyRow(message.uuid, ChatListAdapter.PayloadKey.STATUS)
        }
        // The @ state is cleared after each send.
        aitManager?.reset()
        parseInnerShareUrl(listOf(item))
    }

    private fun onMessagesReceived(messages: List<IMMessage>?) {
        // Only messages of this session, with the same id and type, are kept.
        val mine = messages?.filter { it.sessionId == sessionId && it.sessionType == sessionType }
        // It returns when nothing belongs to this session or the adapter is not set up yet.
        if (mine.isNullOrEmpty() || !this::adapter.isInitialized) {
            return
        }
        // The bottom check runs before appending, because new rows move the last position.
        // Example: 20 rows with row 19 visible means the list is at the bottom, so it scrolls to
        // the new last row.
        val atBottom = isAtBottom()
        val items = chatViewModel.convertItemList(mine)
        adapter.updateShowTimeItem(items, false, true)
        adapter.appendData(items)
        parseInnerShareUrl(items)
        if (atBottom) {
            scrollToBottom()
        } else {
            // Otherwise the jump-down hint shows how many new messages arrived.
            binding.vMsgJumpDown.show(mine.size)
        }
    }

    /**
     * True when the last visible position is the last adapter row; with no rows, -1 >= -1 also
     * gives true.
     */
    private fun isAtBottom(): Boolean = layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1

    private fun scrollToBottom() {
        // An empty list does not scroll.
        if (adapter.itemCount > 0) {
            layoutManager.scrollToPosition(adapter.itemCount - 1)
        }
    }

    override fun onInputTextChanged(content: String?) {
    }

    override fun onSendClick(content: String?): Boolean {
        // Blank input is not sent, and false is returned to the input panel.
        if (content.isNullOrBlank()) {
            return false
        }
        sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, content))
        return true
    }

    override fun onStickerClick(stickerItem: StickerItem?) {
        stickerItem ?: return
        val attachment = StickerAttachment(stickerItem.category, stickerItem.fileName, stickerItem.iconUrl)
        // A sticker goes as a custom message with the emoticon digest string as its text.
        sendMessage(MessageBuilder.createCustomMessage(sessionId, sessionType, getString(R.string.im__msg_digest_emoticon), attachment))
    }

    override fun onAit(teamId: String?) {
        AitChooseActivity.start(this, teamId, AitChooseActivity.REQUEST_CODE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The @ result is used only for the @ picker request code, with RESULT_OK and data
        // present.
        if (requestCode == AitChooseActivity.REQUEST_CODE && resultCode == android.app.Activity.RESULT_OK && data != null) {
            aitManager?.onActivityResult(data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 解析消息中的分享链接（邮件、日程、网盘……），解析后该行以卡片显示（与回复详情页相同）。
     */
    private fun parseInnerShareUrl(list: List<ChatMsgItem?>?) {
        // URLs are gathered from both the content and the quoted parent. When parsing ends, the
        // whole adapter list is scanned, not only the passed items, so every row holding a
        // resolved URL is refreshed.
        if (list.isNullOrEmpty()) return
        val allUrl = mutableListOf<String>()
        list.forEach { itemData ->
            itemData ?: return@forEach
            allUrl.addAll(itemData.innerShareUrlMapInContent.keys)
            allUrl.addAll(itemData.innerShareUrlsInParent)
        }
        if (allUrl.isEmpty()) return
        InnerShareViewModel.parseInnerShareUrls(allUrl).observe(viewLifecycleOwner) { res ->
            val data = res.data ?: return@observe
            adapter.dataList.forEach { itemData ->
                itemData ?: return@forEach
                if (itemData.innerShareUrlMapInContent.keys.any { data.containsKey(it) }) {
                    itemData.updateInnerShareReplacementInContent()
                    // Content links redraw the content part of the row.
                    notifyRow(itemData.imMessage.uuid, ChatListAdapter.PayloadKey.EDISK_URL_PARSE_CONTENT)
                }
                if (itemData.innerShareUrlsInParent.any { data.containsKey(it) }) {
                    itemData.updateInnerShareReplacementInParent()
                    // Parent links redraw the reply part of the row.
                    notifyRow(itemData.imMessage.uuid, ChatListAdapter.PayloadKey.REPLY)
                }
            }
        }
    }

    override fun onEditTextHeightChange() {
        // When the input box grows, the list scrolls so the newest message stays in view.
        scrollToBottom()
    }

    override fun onSwitchPanel(oldPanelType: Int, newPanelType: Int) {
        // Opening any panel scrolls to the bottom. Closing the panel does not.
        if (newPanelType != InputViewsManager.PANEL_NONE) {
            scrollToBottom()
        }
    }

    companion object {
        private const val TAG = "CHAT_PAGE"
        private const val ARG_SESSION_ID = "session_id"
        private const val ARG_SESSION_TYPE = "session_type"

        /**
         * The session id and type are packed into the arguments, and initArgs reads them back.
         */
        fun newInstance(sessionId: String, sessionType: SessionTypeEnum): ChatFragment {
            return ChatFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SESSION_ID, sessionId)
                    putSerializable(ARG_SESSION_TYPE, sessionType)
                }
            }
        }
    }
}
