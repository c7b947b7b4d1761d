/*
 * Opens one IM conversation and hosts a ChatFragment for it. The session comes from the first
 * source that is present: the saved state or session-id extra, then the first message of a push
 * notification payload, then a contact list. One distinct other contact gives a P2P chat; several
 * give a team that is created first. openSession is the single place that records sessionId and
 * sessionType, sets the title and replaces the fragment. The fragment calls back onGotTeam and
 * onSelectModeChange to drive the title bar, and finish posts ChatPageFinishingEvent so session
 * lists can react to the page closing.
 */
package com.netease.android.flamingo.im.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.flamingo.common.globalevent.NotifyJumpListCalendarEvent
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.im.IMContactManager
import com.netease.android.flamingo.im.databinding.ActivityChatBinding
import com.netease.android.flamingo.im.event.ChatPageFinishingEvent
import com.netease.android.flamingo.im.event.CloseChatEvent
import com.netease.android.flamingo.im.event.MsgEmojiReplyMoreEvent
import com.netease.android.flamingo.im.ui.fragment.ChatFragment
import com.netease.android.flamingo.im.ui.view.EmojiReplyDetailPanel
import com.netease.android.flamingo.im.utils.IMAccountManager
import com.netease.android.flamingo.im.utils.TeamHelperEx
import com.netease.android.flamingo.im.utils.TeamHelperExKt
import com.netease.android.flamingo.im.utils.imLog
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.team.model.Team
import kotlinx.coroutines.launch
import java.io.Serializable
import java.util.Locale

/**
 * 聊天页：打开一个会话（单聊或群聊）。由联系人打开时，一个联系人进入单聊，多个联系人先建群再进入群聊。
 */
@Route(path = "/im/chat")
open class ChatActivity : BaseIMActivity<ActivityChatBinding>() {

    /**
     * Written only by openSession. It stays null until a session is opened, so the title's more
     * button does nothing and onSaveInstanceState saves nothing.
     */
    var sessionId: String? = null
        private set
    /**
     * Type of the open session. It defaults to P2P and is saved and restored together with
     * sessionId.
     */
    var sessionType: SessionTypeEnum = SessionTypeEnum.P2P
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivChatTitleBack.setOnClickListener { finish() }
        // 邮件群标签：打开邮件群介绍
        binding.tvChatTitleMailTeam.setOnClickListener { ARouter.getInstance().build("/im/team/mail/about").navigation(this) }
        // 标题栏“更多”：单聊打开聊天信息，群聊打开群设置
        binding.ivChatTitleMore.setOnClickListener {
            // A tap before any session is opened, for example while a team is still being created
            // from contacts, is ignored.
            val id = sessionId ?: return@setOnClickListener
            // Team sessions open team info; every other type opens the P2P chat info page.
            if (sessionType == SessionTypeEnum.Team) TeamHelperEx.startTeamInfo(this, id) else P2PChatInfoActivity.start(this, id)
        }
        // Cancel in multi-select mode goes to the fragment now in the container. Nothing happens
        // if the container holds no ChatFragment.
        binding.tvCancelMultiSelect.setOnClickListener {
            (supportFragmentManager.findFragmentById(binding.containerChatFragment.id) as? ChatFragment)?.setSelectMode(false)
        }
        // 聊天里点开的日历链接（路由拦截器发出）：关闭聊天，由日历页按链接的时间显示列表
        LiveEventBus.get<CloseChatEvent>("KEY_CLOSE_CHAT_ACTIVITY").observe(this) { closeEvent ->
            closeEvent.event?.let { LiveEventBus.get<NotifyJumpListCalendarEvent>("KEY_NOTIFY_JUMP_LIST_CALENDAR_VIEW").post(it) }
            // This goes through the overridden finish, so ChatPageFinishingEvent is posted before
            // the page closes.
            finish()
        }

        // 消息表情回复的“更多”：在全屏覆盖层弹出表情回复详情，收起后移除
        LiveEventBus.get<MsgEmojiReplyMoreEvent>("KEY_EMOJI_REPLY_MORE").observe(this) { event ->
            val panel = EmojiReplyDetailPanel(this)
            // The panel is created per event, so each MsgEmojiReplyMoreEvent puts a fresh panel on
            // the overlay.
            panel.setEventListener(object : EmojiReplyDetailPanel.EmojiReplyDetailEventListener {
                override fun onEmojiReplyDetailExpanded(expanded: Boolean) {
                    // Collapsing removes the panel from the overlay. This keeps it as child 0 only
                    // while it is open, which is where onBackPressed looks for it.
                    if (!expanded) binding.containerChatFullCover.removeView(panel)
                }

                override fun onEmojiReplyDetailPersonClick(personItem: EmojiReplyDetailPanel.PersonItem?) {
                }
            })
            // The panel is added full size over the whole chat page.
            binding.containerChatFullCover.addView(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // 加入覆盖层后再展开
            Handler(Looper.getMainLooper()).post { event.replies?.let { panel.show(it) } }
        }

        // Saved state is read before the intent. After recreation the session that was really open
        // is reopened, such as a team created from contacts or one opened by onNewIntent, instead
        // of running the contact or push path again.
        val id = savedInstanceState?.getString(EXTRA_SESSION_ID) ?: intent.getStringExtra(EXTRA_SESSION_ID)
        @Suppress("UNCHECKED_CAST")
        val contacts = intent.getSerializableExtra(EXTRA_CONTACTS) as List<ContactUiModel>?
        val pushed = pushedMessage(intent)
        // The checks run in order: an explicit id (with P2P when no type was passed), then a push
        // message, then contacts. If none of these is present, the page closes at once.
        when {
            !id.isNullOrEmpty() -> openSession(
                id, (savedInstanceState?.getSerializable(EXTRA_SESSION_TYPE) ?: intent.getSerializableExtra(EXTRA_SESSION_TYPE)) as SessionTypeEnum? ?: SessionTypeEnum.P2P
            )
            // The session id and type come from the pushed message itself.
            pushed != null -> openSession(pushed.sessionId, pushed.sessionType)
            !contacts.isNullOrEmpty() -> openWithContacts(contacts)
            else -> finish()
        }
    }

    /** 推送点开（PushMessageHandler）：通知内容里的消息带着要打开的会话 */
    private fun pushedMessage(intent: Intent): IMMessage? =
        ((intent.getSerializableExtra(EXTRA_NOTIFY_CONTENT) as? List<*>)?.firstOrNull() as? IMMessage)
            ?.takeIf { !it.sessionId.isNullOrEmpty() }

    /**
     * A new intent only reopens a session when it carries a push payload. Other extras of the new
     * intent are not read here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this newest intent.
        setIntent(intent)
        pushedMessage(intent)?.let { openSession(it.sessionId, it.sessionType) }
    }

    /**
     * State is saved only once a session is open, so a page still creating a team restores through
     * the intent again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        sessionId?.let {
            outState.putString(EXTRA_SESSION_ID, it)
            outState.putSerializable(EXTRA_SESSION_TYPE, sessionType)
        }
    }

    /**
     * Turns picked contacts into a session. Your own account, empty ids and duplicates are dropped
     * first.
     */
    private fun openWithContacts(contacts: List<ContactUiModel>) {
        val me = IMAccountManager.yunxinId
        // Example: accounts [me, "a", "", "a"] reduce to ["a"], which opens a P2P chat with a.
        // ["a", "b"] reduce to two ids, which creates a team.
        val ids = contacts.mapNotNull { it.yunxinAccountId }.filter { it.isNotEmpty() && it != me }.distinct()
        // Only you, or contacts without a usable account, leave nothing to open, so the page
        // closes.
        if (ids.isEmpty()) {
            finish()
            return
        }
        if (ids.size == 1) {
            openSession(ids[0], SessionTypeEnum.P2P)
            return
        }
        // The loading dialog stays up while the team is created. Every callback branch dismisses
        // it before opening or closing the page.
        showLoadingDialog()
        lifecycleScope.launch {
            TeamHelperExKt.createTeam(object : RequestCallback<String?> {
                override fun onSuccess(teamId: String?) {
                    dismissLoadingDialog()
                    // A successful call without a team id closes the page just as a failure does.
                    if (teamId.isNullOrEmpty()) {
                        finish()
                    } else {
                        openSession(teamId, SessionTypeEnum.Team)
                    }
                }

                override fun onFailed(code: Int) {
                    dismissLoadingDialog()
                    imLog(TAG, "create team failed, code: $code")
                    finish()
                }

                override fun onException(exception: Throwable?) {
                    dismissLoadingDialog()
                    // A toast is shown only when the exception carries a non-empty message. The
                    // page closes in every case.
                    exception?.message?.takeIf { it.isNotEmpty() }?.let { showToast(it) }
                    finish()
                }
            }, ids)
        }
    }

    /**
     * Records the session, fills the title and shows a new ChatFragment for it. It is called from
     * onCreate, onNewIntent and team creation.
     */
    private fun openSession(id: String, type: SessionTypeEnum) {
        sessionId = id
        sessionType = type
        // The raw id is shown first. For P2P the contact lookup replaces it; for teams the
        // fragment replaces it through onGotTeam.
        binding.tvChatTitleName.text = id
        // 单聊标题：对方的名字
        if (type == SessionTypeEnum.P2P) {
            IMContactManager.getContact(id, object : IMContactManager.QueryContactListener {
                override fun onSuccess(contact: ContactUiModel) {
                    // The lookup can finish after another session was opened through onNewIntent,
                    // and the sessionId check drops such a stale name. runOnUiThread moves the
                    // view change onto the main thread.
                    runOnUiThread { if (sessionId == id) binding.tvChatTitleName.text = contact.displayName() }
                }

                override fun onError(throwable: Throwable) {
                }
            })
        }
        // replace drops any earlier ChatFragment, so reopening starts with a fresh message list.
        supportFragmentManager.beginTransaction().replace(binding.containerChatFragment.id, ChatFragment.newInstance(id, type)).commit()
        imLog(TAG, "open session: $id, type: $type")
    }

    /** 群聊标题：群名、人数，邮件群显示标签 */
    fun onGotTeam(team: Team?) {
        // A null team leaves the title as it is.
        team ?: return
        binding.tvChatTitleName.text = TeamHelperEx.getTeamName(team)
        // Example: a team with 12 members shows "(12)" next to the name.
        binding.tvChatTitleCount.text = String.format(Locale.getDefault(), "(%d)", team.memberCount)
        binding.tvChatTitleMailTeam.isVisible = TeamHelperEx.isMailTeam(team)
    }

    /** 多选时标题栏以“取消”代替返回 */
    fun onSelectModeChange(selectMode: Boolean) {
        binding.tvCancelMultiSelect.isVisible = selectMode
        binding.ivChatTitleBack.isVisible = !selectMode
    }

    /**
     * This also runs when no session was opened, and then the event carries a null sessionId.
     */
    override fun finish() {
        // 会话页即将关闭：会话列表据此把该会话的未读数清零
        LiveEventBus.get<ChatPageFinishingEvent>("KEY_CHAT_FINISHING").post(ChatPageFinishingEvent(sessionId, sessionType))
        super.finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // 表情回复详情展开时先收起它
        val panel = binding.containerChatFullCover.getChildAt(0) as? EmojiReplyDetailPanel
        // Back only collapses the panel when the panel reports it handled the press (true). With
        // no panel, or a false result, the normal back handling runs.
        if (panel?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 记录按下位置，消息操作弹窗据此决定显示在上方还是下方
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Only the down event is recorded, so sTouchY keeps the position where the last
            // gesture started, in screen coordinates.
            sTouchY = ev.rawY
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun initViewBinding(): ActivityChatBinding {
        return ActivityChatBinding.inflate(LayoutInflater.from(this))
    }

    companion object {
        private const val TAG = "CHAT_ACTIVITY"
        private const val EXTRA_SESSION_ID = "PARAM_CHAT_SESSION_ID"
        private const val EXTRA_SESSION_TYPE = "PARAM_CHAT_SESSION_TYPE"
        private const val EXTRA_CONTACTS = "contact_list"
        private const val EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT"
        private const val EXTRA_SHOW_MAIL_TEAM_GUIDE = "show_mail_team_guide"

        /** 最近一次按下的屏幕纵坐标 */
        @JvmField
        var sTouchY = 0f

        /**
         * A null session id starts nothing. The mail-team-guide flag is passed as an extra.
         */
        fun start(context: Context, sessionId: String?, sessionType: SessionTypeEnum, showMailTeamGuide: Boolean = false) {
            sessionId ?: return
            context.startActivity(
                Intent(context, ChatActivity::class.java)
                    .putExtra(EXTRA_SESSION_ID, sessionId)
                    .putExtra(EXTRA_SESSION_TYPE, sessionType)
                    .putExtra(EXTRA_SHOW_MAIL_TEAM_GUIDE, showMailTeamGuide)
            )
        }

        /**
         * An empty list starts nothing. The list is copied into an ArrayList so it can travel as a
         * Serializable extra.
         */
        fun start(context: Context, contacts: List<ContactUiModel>) {
            if (contacts.isEmpty()) {
                return
            }
            context.startActivity(
                Intent(context, ChatActivity::class.java)
                    .putExtra(EXTRA_CONTACTS, ArrayList(contacts) as Serializable)
            )
        }
    }
}
