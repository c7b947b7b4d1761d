package com.netease.android.flamingo.im.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.netease.android.flamingo.common.util.GlideEngine
import com.netease.android.flamingo.common.util.customStyle
import com.netease.android.flamingo.im.adapter.ChatListAdapter
import com.netease.android.flamingo.im.bean.ChatChosenFile
import com.netease.android.flamingo.im.databinding.FragmentChatBinding
import com.netease.android.flamingo.im.event.DeleteMsgNotInChatEvent
import com.netease.android.flamingo.im.event.MorePanelItemClickEvent
import com.netease.android.flamingo.im.event.SendMsgNotInChatEvent
import com.netease.android.flamingo.im.listener.InputPanelEventListener
import com.netease.android.flamingo.im.ui.helper.InputViewsManager
import com.netease.android.flamingo.im.ui.view.MorePanel
import com.netease.android.flamingo.im.utils.ImRouteParser
import com.netease.android.flamingo.im.uikit.business.session.emoji.StickerItem
import com.netease.android.flamingo.im.utils.imLog
import com.netease.android.flamingo.im.viewmodel.ChatViewModel
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * 会话消息页：列出一个会话的消息（向上翻页加载更早的消息），发送文本与媒体消息，接收新消息。
 */
class ChatFragment : BaseViewBindingFragment(), InputPanelEventListener {

    lateinit var binding: FragmentChatBinding
    lateinit var adapter: ChatListAdapter
    lateinit var layoutManager: LinearLayoutManager
    val chatViewModel: ChatViewModel by viewModels()
    var inputViewsManager: InputViewsManager? = null
    var teamMailGuideDialog: Dialog? = null

    var sessionId: String = ""
        private set
    var sessionType: SessionTypeEnum = SessionTypeEnum.P2P
        private set

    var loadingOlder = false
    var noMoreOlder = false
    var loadingNewer = false
    var noMoreNewer = true

    /** 是否定位到某条消息打开（此时需要向下加载更新的消息） */
    var locate = false

    private val receiveObserver = Observer<List<IMMessage>> { messages -> onMessagesReceived(messages) }
    private val receiptObserver = ChatFragmentTeamMessageReceiptObserver(this)

    // 相册与拍摄的结果都交给 ChatFragmentPhotoResultCallback 发送
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ChatFragmentPhotoResultCallback(this))
    private val pickFileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        chatViewModel.fetchFilesFromIntent(result.data).observe(this) { res -> res.data?.takeIf { it.isNotEmpty() }?.let { sendMedia(it) } }
    }

    override fun initArgs(args: Bundle) {
        sessionId = args.getString(ARG_SESSION_ID).orEmpty()
        sessionType = args.getSerializable(ARG_SESSION_TYPE) as SessionTypeEnum? ?: SessionTypeEnum.P2P
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding? {
        binding = FragmentChatBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        layoutManager = LinearLayoutManager(requireContext())
        adapter = ChatListAdapter(requireContext(), sessionId)
        binding.rvMsgList.layoutManager = layoutManager
        binding.rvMsgList.adapter = adapter
        binding.rvMsgList.addOnScrollListener(ChatFragmentListScrollListener(this))
        inputViewsManager = InputViewsManager(
            requireContext(), binding.rootChat, binding.vInputView, binding.vInputBottomPanel, binding.spsInputBottomPanelTop
        ).also { it.setInputPanelEventListener(this) }

        val observe = NIMClient.getService(MsgServiceObserve::class.java)
        observe.observeReceiveMessage(receiveObserver, true)
        observe.observeTeamMessageReceipt(receiptObserver, true)
        // 在消息回复详情等其他页面删除、发送的消息
        LiveEventBus.get<DeleteMsgNotInChatEvent>("KEY_DELETE_MSG_NOT_IN_CHAT").observe(viewLifecycleOwner) { event ->
            event.messages?.forEach { adapter.removeData(it.uuid, true) }
        }
        LiveEventBus.get<SendMsgNotInChatEvent>("KEY_SEND_MSG_NOT_IN_CHAT").observe(viewLifecycleOwner) { onMessagesReceived(it.messages) }
        LiveEventBus.get<MorePanelItemClickEvent>("KEY_MORE_PANEL_CLICK").observe(viewLifecycleOwner) { onMorePanelItemClick(it.type) }

        // 首屏以当前时刻为锚点向前加载
        requestData(MessageBuilder.createEmptyMessage(sessionId, sessionType, System.currentTimeMillis()), "init")
    }

    override fun onDestroyView() {
        val observe = NIMClient.getService(MsgServiceObserve::class.java)
        observe.observeReceiveMessage(receiveObserver, false)
        observe.observeTeamMessageReceipt(receiptObserver, false)
        inputViewsManager?.destroy()
        inputViewsManager = null
        super.onDestroyView()
    }

    /**
     * 加载锚点之前的一页消息。锚点是空消息时为首屏加载，加载完滚到底部。
     */
    fun requestData(anchor: IMMessage, source: String) {
        if (loadingOlder) {
            return
        }
        loadingOlder = true
        val firstPage = adapter.dataList.isEmpty()
        chatViewModel.queryMsg(anchor, sessionId, sessionType, needOlder = true, source = source)
            .observe(viewLifecycleOwner) { res ->
                loadingOlder = false
                val list = res.data
                noMoreOlder = res.error == null && list.isNullOrEmpty()
                if (list.isNullOrEmpty()) {
                    adapter.loadOlderComplete(null, noMoreOlder)
                    return@observe
                }
                adapter.updateShowTimeItem(list, true, firstPage)
                adapter.loadOlderComplete(list, noMoreOlder)
                if (firstPage) {
                    scrollToBottom()
                }
            }
    }

    /**
     * 定位打开时向前或向后加载锚点邻近的一页消息。
     */
    fun requestDataForSearch(anchor: IMMessage, older: Boolean) {
        if (older) {
            requestData(anchor, "search")
            return
        }
        if (loadingNewer) {
            return
        }
        loadingNewer = true
        chatViewModel.queryMsg(anchor, sessionId, sessionType, needOlder = false, needNewer = true, source = "search")
            .observe(viewLifecycleOwner) { res ->
                loadingNewer = false
                val list = res.data
                noMoreNewer = res.error == null && list.isNullOrEmpty()
                if (!list.isNullOrEmpty()) {
                    adapter.updateShowTimeItem(list, false, true)
                    adapter.loadNewerComplete(list)
                }
            }
    }

    fun tryHideMsgJumpUp() {
        if (binding.vMsgJumpUp.isShowing() && layoutManager.findFirstVisibleItemPosition() <= 0) {
            binding.vMsgJumpUp.hide()
        }
    }

    /**
     * 列表已在底部（或 force 为 true）时隐藏“新消息”提示。
     */
    fun tryHideMsgJumpDown(force: Boolean) {
        if (binding.vMsgJumpDown.isShowing() && (force || isAtBottom())) {
            binding.vMsgJumpDown.hide()
        }
    }

    fun deleteMessages(messages: List<IMMessage>, recordOp: Boolean) {
        chatViewModel.deleteMsgs(messages, recordOp)
        messages.forEach { adapter.removeData(it.uuid, true) }
    }

    /**
     * 图片、视频按各自类型发送，其余按文件发送。
     */
    fun sendMedia(files: List<ChatChosenFile>) {
        chatViewModel.prepareMedia(files).observe(viewLifecycleOwner) { res ->
            res.data?.forEach { chosen ->
                val file = chosen.file ?: return@forEach
                val message = when {
                    chosen.isImage() -> MessageBuilder.createImageMessage(sessionId, sessionType, file, file.name)
                    chosen.isVideo() -> {
                        val player = chosen.mediaPlayer
                        MessageBuilder.createVideoMessage(
                            sessionId, sessionType, file, player?.duration?.toLong() ?: 0L,
                            player?.videoWidth ?: 0, player?.videoHeight ?: 0, file.name
                        )
                    }
                    else -> MessageBuilder.createFileMessage(sessionId, sessionType, file, file.name)
                }
                sendMessage(message)
            }
            res.error?.message?.takeIf { it.isNotEmpty() }?.let { showToast(it) }
        }
    }

    /**
     * 更多面板：相册、拍照、拍视频、文件选择后发送，新建日程邀请会话成员。
     */
    private fun onMorePanelItemClick(type: Int) {
        when (type) {
            MorePanel.Type.IMAGE -> PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine()).setSelectorUIStyle(customStyle())
                .setSelectionMode(SelectModeConfig.MULTIPLE).setMaxSelectNum(9).forResult(pickImageLauncher)
            MorePanel.Type.TAKE_PIC -> PictureSelector.create(this).openCamera(SelectMimeType.ofImage()).forResultActivity(pickImageLauncher)
            MorePanel.Type.TAKE_VIDEO -> PictureSelector.create(this).openCamera(SelectMimeType.ofVideo()).forResultActivity(pickImageLauncher)
            MorePanel.Type.FILE -> pickFileLauncher.launch(
                Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            )
            MorePanel.Type.NEW_SCHEDULE -> ImRouteParser.jumpScheduleParse(sessionType, sessionId)
        }
    }

    private fun sendMessage(message: IMMessage) {
        val item = chatViewModel.convertItemData(message)
        adapter.updateShowTimeItem(item, false, true)
        adapter.appendData(item)
        scrollToBottom()
        val replyTarget = inputViewsManager?.getReplyTarget()
        inputViewsManager?.reply(null)
        chatViewModel.sendMsg(message, replyTarget).observe(viewLifecycleOwner) { res ->
            imLog(TAG, "send msg done, code: ${res.code}, error: ${res.error}")
            val position = adapter.getTotalPosition(message.uuid)
            if (position >= 0) {
                adapter.notifyItemChanged(position, ChatListAdapter.PayloadKey.STATUS)
            }
        }
    }

    private fun onMessagesReceived(messages: List<IMMessage>?) {
        val mine = messages?.filter { it.sessionId == sessionId && it.sessionType == sessionType }
        if (mine.isNullOrEmpty() || !this::adapter.isInitialized) {
            return
        }
        val atBottom = isAtBottom()
        val items = chatViewModel.convertItemList(mine)
        adapter.updateShowTimeItem(items, false, true)
        adapter.appendData(items)
        if (atBottom) {
            scrollToBottom()
        } else {
            binding.vMsgJumpDown.show(mine.size)
        }
    }

    private fun isAtBottom(): Boolean = layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1

    private fun scrollToBottom() {
        if (adapter.itemCount > 0) {
            layoutManager.scrollToPosition(adapter.itemCount - 1)
        }
    }

    override fun onInputTextChanged(content: String?) {
    }

    override fun onSendClick(content: String?): Boolean {
        if (content.isNullOrBlank()) {
            return false
        }
        sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, content))
        return true
    }

    override fun onStickerClick(stickerItem: StickerItem?) {
        imLog(TAG, "sticker selected: $stickerItem")
    }

    override fun onEditTextHeightChange() {
        scrollToBottom()
    }

    override fun onSwitchPanel(oldPanelType: Int, newPanelType: Int) {
        if (newPanelType != InputViewsManager.PANEL_NONE) {
            scrollToBottom()
        }
    }

    companion object {
        private const val TAG = "CHAT_PAGE"
        private const val ARG_SESSION_ID = "session_id"
        private const val ARG_SESSION_TYPE = "session_type"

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
