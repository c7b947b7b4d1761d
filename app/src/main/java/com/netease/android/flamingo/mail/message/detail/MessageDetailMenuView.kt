/*
 * Builds the action bar shown above a mail's detail page and routes each button tap to a
 * MessageOperation call or to the hosting detail fragment. The host must call update with the
 * current list item, whichever of the single-message or conversation fragment is active, and the
 * multi-receiver flag. update then picks the visible buttons by thread status and fid, installs
 * the deferred-handling button, and sets up the team-session entry and its one-time guide.
 * Handlers read only that stored state, so taps before the first update mostly do nothing beyond
 * event tracking.
 */
package com.netease.android.flamingo.mail.message.detail

import android.app.Activity
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getString
import com.netease.android.core.extension.onLayoutReady
import com.netease.android.core.runners.OnceRunner
import com.netease.android.core.util.language.LanguageKV
import com.netease.android.core.util.nowMillis
import com.netease.android.core.views.guide.EasyGuide
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.export.im.IMPrivilegeManager
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.GuideTipsView
import com.netease.android.flamingo.common.util.makeOrgMailString
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.databinding.MailMessageViewMenuBinding
import com.netease.android.flamingo.mail.message.MessageOperation
import com.netease.android.flamingo.mail.message.detail.moremenu.ReplyHelper
import com.netease.android.flamingo.mail.message.detail.threadmsg.ConvMessageListFragment
import com.netease.android.flamingo.mail.message.receivermessage.isThreadMessage
import com.netease.android.flamingo.mail.message.teamsession.jumpToImSession
import com.netease.android.flamingo.mail.views.later.LaterTimePickerSheetDialog
import com.netease.android.flamingo.resource.tool.tintSvg

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * A horizontal LinearLayout built in code; msgOpt performs the mail actions (delete, move, flag,
 * defer, reply, rewrite, pin), while this view only decides which action applies and to which
 * item.
 */
class MessageDetailMenuView(activity: Activity, val msgOpt : MessageOperation): LinearLayout(activity) {

    lateinit var binding: MailMessageViewMenuBinding

    /**
     * The binding is inflated with attachToRoot true, so the layout's views become children of
     * this LinearLayout; listeners are attached only after the binding exists.
     */
    init {
        binding =
            MailMessageViewMenuBinding.inflate(LayoutInflater.from(activity), this, true)
        setClickListener()
    }

    /**
     * Needs a current activity for the guide; with none, neither the icon nor the session
     * container visibility is refreshed. The guide runs only when
     * IMPrivilegeManager.initializeSwitch is on.
     */
    private fun initTeamSession() {
        val activity = AppContext.currentActivity ?: return
        updateSessionImage()
        showOrHideSessionLayout()
        if (IMPrivilegeManager.initializeSwitch) {
            showTeamSessionGuide(activity)
        }
    }

    /**
     * Set only through update; a null fragment makes the handlers that depend on it skip their
     * action through the safe calls.
     */
    private var singleMessageFragment: SingleMessageFragment? = null
    private var convMessageListFragment: ConvMessageListFragment? = null

    /**
     * The list item that update last received; every handler reads it, and showOrHideSessionLayout
     * leaves the container untouched while it is null.
     */
    var currentItemData: MessageListModel? = null
    private var isMultiReceiver = false

    /**
     * A running task on the single-message fragment blocks the action with a toast. Otherwise the
     * fragment's own model is preferred over currentItemData whenever the fragment is set, and the
     * click is tracked even if no message was found.
     */
    private fun onDeleteClicked() {
        if (singleMessageFragment?.isRunningTask() == true) {
            toastFailure(AppContext.getString(R.string.mail__s_doing_task_no_opt))
            return
        }
        if (singleMessageFragment != null) {
            singleMessageFragment?.currentMessageListModel?.let { message ->
                msgOpt.showDeleteConfirmDialog(message)
            }
        } else {
            currentItemData?.let { message ->
                msgOpt.showDeleteConfirmDialog(message)
            }
        }
        EventTracker.trackEvent("click_delect_read")
    }

    /**
     * Called from update rather than only on tap: it hides the button for thread or task items and
     * otherwise shows it and installs the click listener that replaces the one set in
     * setClickListener.
     */
    private fun onLaterClicked() {
        val isThread = currentItemData?.isThreadMessage()
        if (isThread == true ||
            currentItemData?.isTask() == true
        ){
            binding.btnLater.visibility = View.GONE
            return
        }
        binding.btnLater.visibility = View.VISIBLE
        binding.btnLater.setOnClickListener {
            if (singleMessageFragment?.isRunningTask() == true) {
                toastFailure(AppContext.getString(R.string.mail__s_doing_task_no_opt))
                return@setOnClickListener
            }
            // An already deferred item is cleared at once through markAsDefer with false, no
            // notification and no time, without opening the picker.
            val isDefer = currentItemData?.isDefer() == true
            if (isDefer) {
                EventTracker.trackEvent("click_maiDetaill_set_as_completed")
                currentItemData?.let {
                    msgOpt.markAsDefer(it, !isDefer, false, null)
                }
                return@setOnClickListener
            }

            EventTracker.trackEvent("click_maiDetaill_todo_setting")

            // 显示 稍后处理时间选择拉起
            LaterTimePickerSheetDialog(
                context, nowMillis() + TimeUnit.MINUTES.toMillis(4)
                , currentItemData
            ).show(object : LaterTimePickerSheetDialog.TimerPickerCallBack {
                // Only reached when the item was not deferred, so !isDefer is true here; a null
                // needNotify is passed as false and the picked date string goes through as given.
                override fun onTimeSelected(date: Date?, dateString: String?, needNotify: Boolean?) {
                    currentItemData?.let { msg ->
                        msgOpt.markAsDefer(
                            msg, !isDefer, needNotify ?: false, dateString
                        )
                    }
                }

                override fun onCancel() {
                }
            })
        }
    }

    /**
     * Threads open the conversation fragment's menu; a single message opens the single-message
     * fragment's menu only when the item has an id. The event is tracked in every case.
     */
    private fun onMoreCLicked() {
        currentItemData?.let {
            if (it.isThreadMessage()) {
                convMessageListFragment?.showThreadMoreMenu()
            } else {
                it.id?.let { _ ->
                    singleMessageFragment?.showMenu()
                }
            }
        }
        EventTracker.trackEvent("click_more_titleBar_readMailPage")
    }

    /**
     * The thread path takes the conversation fragment's current model and skips the running-task
     * check; the single-message path checks the task first and then moves currentItemData.
     */
    private fun onMoveClicked() {
        if (currentItemData?.isThreadMessage() == true) {
            convMessageListFragment?.currentMessageListModel?.let { item ->
                msgOpt.showMoveMessageDialogWithMessageListModel(item)
            }
        } else {
            if (singleMessageFragment?.isRunningTask() == true) {
                toastFailure(AppContext.getString(R.string.mail__s_doing_task_no_opt))
                return
            }
            currentItemData?.let {
                msgOpt.showMoveMessageDialogWithMessageListModel(it)
            }
        }
        trackMenuEvent("移动")
    }

    /**
     * The flag state is captured before the toggle so the two tracking calls below describe the
     * state the user saw when tapping.
     */
    private fun onRedFlagClicked() {
        val marked = currentItemData?.isRedFlag() == true
        currentItemData?.let {
            if (it.isThreadMessage()) {
                // For threads the new state is read again from the item and applied through the
                // conversation fragment instead of msgOpt.
                convMessageListFragment?.let { convFragment ->
                    currentItemData?.let { msgItem ->
                        convFragment.markRedFlag(msgItem, !msgItem.isRedFlag())
                    }
                }
            } else {
                currentItemData?.let { msgItem ->
                    msgOpt.markAsRedFlag(msgItem, !marked)
                }
            }
        }
        if (marked) {
            EventTracker.trackEvent("click_cancel_flag_read")
        } else {
            EventTracker.trackEvent("click_set_flag_read")
        }
        trackMenuEvent(if (marked)  "取消红旗" else "标为红旗")
    }

    /**
     * Without an id nothing is tracked or opened. isMultiReceiver, as stored by update, chooses
     * between replyAll and reply, both given an empty string and the fragment's full message after
     * ReplyHelper's dialog callback.
     */
    private fun onReplyClicked() {
        val replyId = currentItemData?.id ?: return

        if (isMultiReceiver) {
            singleMessageFragment?.currentMessage?.let { currentMessage ->
                ReplyHelper.showReplyDialog(currentMessage) {
                    msgOpt.replyAll(replyId, "", currentMessage)
                }
            }
            trackMenuEvent("回复全部")
        } else {
            singleMessageFragment?.currentMessage?.let { currentMessage ->
                ReplyHelper.showReplyDialog(currentMessage) {
                    msgOpt.reply(replyId, "", currentMessage)
                }
            }
            trackMenuEvent("回复")
        }
    }

    /**
     * Passes the item's id and its isShowOneRcpt result straight to msgOpt.rewrite.
     */
    private fun onRewriteClicked() {
        currentItemData?.let {
            msgOpt.rewrite(it.id, it.isShowOneRcpt())
        }
        trackMenuEvent("再次编辑")
    }

    /**
     * The cc and to addresses are rebuilt from the fragment's full message and written onto the
     * list model before the jump, so jumpToImSession sees them in that form.
     */
    private fun onSessionClicked() {
        singleMessageFragment?.apply {
            val cc = makeOrgMailString(
                MailAddress.parse(
                    currentMessage?.cc
                )
            )
            val to = makeOrgMailString(
                MailAddress.parse(
                    currentMessage?.to
                )
            )
            currentMessageListModel?.let { item ->
                item.cc = cc
                item.to = to
                val isCorpOrTeamSession = item.isJonTeam() || item.isTeamType()
                if (!isCorpOrTeamSession) {
                    EventTracker.trackEvent("click_normalMailDetail_mailChatButton")
                }
                item.jumpToImSession(this@MessageDetailMenuView.context, isCorpOrTeamSession)
            }
        }
    }

    /**
     * Only acts when a conversation fragment is set; the event is tracked either way.
     */
    private fun onTagClicked() {
        convMessageListFragment?.startTagSelectActivity()
        trackMenuEvent("打标签")
    }

    /**
     * After toggling the pin state it opens the more menu through onMoreCLicked, which also tracks
     * that menu's event.
     */
    private fun onTopClicked() {
        if (singleMessageFragment?.isRunningTask() == true) {
            toastFailure(AppContext.getString(R.string.mail__s_doing_task_no_opt))
            return
        }
        currentItemData?.let { msgOpt.toggleTopSate(it) }
        onMoreCLicked()
    }

    /**
     * Runs from init; the btnLater listener set here is replaced each time update runs
     * onLaterClicked.
     */
    private fun setClickListener() {
        onFinishInflate()

        binding.btnDel.setOnClickListener { onDeleteClicked() }
        binding.btnFlag.setOnClickListener { onRedFlagClicked() }
        binding.btnLater.setOnClickListener { onLaterClicked() }
        binding.btnMore.setOnClickListener { onMoreCLicked() }
        binding.btnMove.setOnClickListener { onMoveClicked() }
        binding.btnReply.setOnClickListener { onReplyClicked() }
        binding.btnRewrite.setOnClickListener { onRewriteClicked() }
        binding.btCreateSession.setOnClickListener { onSessionClicked() }
        binding.btnTag.setOnClickListener { onTagClicked() }
        binding.btnTop.setOnClickListener { onTopClicked() }
    }

    /**
     * Shows at most once per install, keyed by "add_task_guide_dialog". Conversations, fid 4 or 5
     * and non-team items return early; a null item skips those item checks and still shows the
     * dialog.
     */
    internal fun showMailTeamInfoDialog(isConversation: Boolean, activity: Activity) {
        val onceRunner = OnceRunner.getOnceRunner("add_task_guide_dialog")
        if (onceRunner.hasAlreadyRan()) {
            return
        }
        if(isConversation){
            return
        }
        if(currentItemData != null){
            val fid = currentItemData!!.fid
            val isOnlySend = fid == 5 || fid == 4
            if(isOnlySend){
                return
            }
            val isTeamType = currentItemData!!.isTeamType()
            if(!isTeamType){
                return
            }
        }
        // The dialog is posted to the decor view so it appears after the current frame, and the
        // once-flag is set only when the posted block actually runs.
        activity.window.decorView.post {
            SiriusDialog.showIKnowDialogImage(activity,
                imgSourceId(isConversation),
                false,
                { dialog, _ ->
                    dialog.dismiss()
                }, null)
            onceRunner.alreadyRan()
        }
    }

    /**
     * Four images: conversation versus single message, each in a Chinese and a non-Chinese variant
     * chosen by LanguageKV.currentLanguage.
     */
    private fun imgSourceId(isConversation: Boolean) : Int{
        return if (isConversation) {
            if (LanguageKV.currentLanguage == LanguageKV.Language.Chinese) {
                R.drawable.mail_team_yindao_juhe
            } else {
                R.drawable.mail_team_yindao_juhe_en
            }
        } else {
            if (LanguageKV.currentLanguage == LanguageKV.Language.Chinese) {
                R.drawable.mail_team_img_yindao_dan
            } else {
                R.drawable.mail_team_img_yindao_dan_en
            }
        }
    }

    /**
     * Threads and fid 4, 5 or 7 always hide the session entry; other items show it when they are
     * team type or the IM switch is on.
     */
    private fun showOrHideSessionLayout() {
        currentItemData?.let { item ->
            if (item.isThreadMessage() || item.fid == 4
                || item.fid == 5 || item.fid == 7) {
                binding.llCreateSessionContainer.visibility = View.GONE
                return
            }
            if (item.isTeamType() || IMPrivilegeManager.initializeSwitch)  {
                binding.llCreateSessionContainer.visibility = View.VISIBLE
            } else {
                binding.llCreateSessionContainer.visibility = View.GONE
            }
        }
    }

    /**
     * A two-step guide, first the session button and then the more button, is shown once under key
     * "add_task_guide" and only if both buttons are visible and fid is neither 4 nor 5. In every
     * other case the team info dialog is tried directly.
     */
    private fun showTeamSessionGuide(activity: Activity) {
        val fid = currentItemData?.fid
        val isOnlySend = fid == 5 || fid == 4
        if (binding.llCreateSessionContainer.visibility == View.VISIBLE &&
            binding.btnMore.visibility == View.VISIBLE &&
            !isOnlySend
        ) {
            val onceRunner = OnceRunner.getOnceRunner("add_task_guide")
            if (onceRunner.hasAlreadyRan()) {
                return
            }
            // The bar is darkened for the guide overlay and restored in onNextClick at the final
            // step.
            if (activity is MessageDetailActivity) {
                activity.setBarColor(R.color.black_50)
            }
            // Waits for layout so the guide can measure the session button; the once-flag is set
            // right after the guide starts, not when it finishes.
            binding.btCreateSession.onLayoutReady {
                val builder1 = EasyGuide.Builder()
                    .setActivity(activity)
                    .setRadius(dp2px(4))
                    .setTipsView(GuideTipsView(activity))
                    .setHasStatusBar(true)
                val builder =
                    builder1.next(binding.btCreateSession, params = EasyGuide.GuideParams(
                        getString(R.string.mail__s_team_session_guid_title1),
                        listOf(getString(R.string.mail__s_team_session_guid_content1))
                    ).apply { autoAppendIdx = false })
                EasyGuide.guide(
                    builder
                    .next(binding.btnMore, RectF(0F, 0F, 0F, 0F), EasyGuide.GuideParams(
                        getString(R.string.mail__s_team_session_guid_title2),
                        listOf(getString(R.string.mail__s_team_session_guid_content2))
                    ).apply { autoAppendIdx = false })
                    .setOnActionClickListenerWithListener(object : EasyGuide.OnActionClickListenerWithIdx{
                        override fun onNextClick(size: Int, currentIdx: Int) {
                            // Fires only on the last step: with two steps size is 2, so it
                            // triggers at currentIdx 1.
                            if (size - 1 == currentIdx){
                                if (activity is MessageDetailActivity) {
                                    activity.setBarColor(R.color.color_fill_2)
                                }
                                // A null item makes isThreadMessage() != false true, so it is
                                // treated as a conversation and the dialog returns early.
                                showMailTeamInfoDialog(currentItemData?.isThreadMessage() != false, activity)
                            }
                        }
                    }))
                onceRunner.alreadyRan()
            }
            return
        }
        showMailTeamInfoDialog(currentItemData?.isThreadMessage() != false, activity)
    }

    /**
     * Every menu action reports the same event, told apart by the buttonName value.
     */
    private fun trackMenuEvent(buttonName: String) {
        EventTracker.trackEvent("click_button_titleBar_readMailPage", mapOf(
            "buttonName" to buttonName,
        ))
    }

    /**
     * Threads keep flag, delete and more; move, tag, rewrite and later are hidden and reply is
     * left as it was. Single messages reset to a base set and then adjust by fid: 1 picks the
     * reply icon, 3 shows rewrite and hides reply, 4, 5 and 7 hide the flag.
     */
    private fun updateTopMenu(fid: Int?) {
        val isThread = currentItemData?.isThreadMessage()
        if(isThread == true){
            binding.btnLater.visibility = GONE
            binding.btnLater.visibility = GONE
            binding.btnRewrite.visibility = GONE
            binding.btnMove.visibility = GONE
            binding.btnTag.visibility = GONE
            binding.btnFlag.visibility = VISIBLE
            binding.btnDel.visibility = VISIBLE
            binding.btnMore.visibility = VISIBLE
        }else{
            binding.btnMove.visibility = GONE
            binding.btnTag.visibility = GONE
            binding.btnRewrite.visibility = GONE
            binding.btnLater.visibility = View.VISIBLE
            binding.btnMore.visibility = VISIBLE
            binding.btnFlag.visibility = VISIBLE
            binding.btnReply.visibility = VISIBLE
            binding.btnLater.visibility = VISIBLE
            binding.btnDel.visibility = VISIBLE
            when (fid) {
                1 -> {
                    if (isMultiReceiver) {
                        binding.btnReply.setImageResource(R.drawable.mail__menu_ic_reply_all)
                    } else {
                        binding.btnReply.setImageResource(R.drawable.mail__menu_ic_reply)
                    }
                    binding.btnFlag.visibility = VISIBLE
                }
                4 -> {
                    binding.btnFlag.visibility = View.GONE
                }
                3 -> {
                    binding.btnRewrite.visibility = VISIBLE
                    binding.btnReply.visibility = GONE
                }
                5, 7 -> {
                    binding.btnFlag.visibility = View.GONE
                }
            }
        }

    }

    /**
     * The fields are stored first because updateTopMenu, onLaterClicked and initTeamSession all
     * read them; onLaterClicked runs after updateTopMenu and so has the final say on btnLater.
     */
    fun update(
        currentItem: MessageListModel?,
        singleMessageFragment: SingleMessageFragment?,
        convMessageListFragment: ConvMessageListFragment?,
        isMultiReceiver: Boolean
    ) {
        this.currentItemData = currentItem
        this.singleMessageFragment = singleMessageFragment
        this.convMessageListFragment = convMessageListFragment
        this.isMultiReceiver = isMultiReceiver
        updateTopMenu(currentItem?.fid)
        onLaterClicked()
        initTeamSession()
    }

    /**
     * Deferred items get the icon tinted with the error color when expired and the warning color
     * otherwise; non-deferred items get the plain icon.
     */
    fun updateDefferImage(isDefer: Boolean, isDeferExpired: Boolean) {
        if (isDefer) {
            if (isDeferExpired) {
                binding.btnLater.setImageDrawable(
                    tintSvg(
                        R.drawable.daohanglan_shaohouchuli_24,
                        R.color.color_error_6
                    )
                )
            } else {
                binding.btnLater.setImageDrawable(
                    tintSvg(
                        R.drawable.daohanglan_shaohouchuli_24,
                        R.color.color_warning_6
                    )
                )
            }
        } else {
            binding.btnLater.setImageResource(R.drawable.daohanglan_shaohouchuli_24)
        }
    }

    /**
     * Swaps between two flag drawables; it does not change the item's flag itself.
     */
    fun updateRedFlagImage(isRedFlag: Boolean) {
        if (isRedFlag) {
            binding.btnFlag.setImageResource(R.drawable.daohanglan_hongqi2_24)
        } else {
            binding.btnFlag.setImageResource(R.drawable.daohanglan_hongqi_24)
        }
    }

    /**
     * Relies on isMultiReceiver from the last update, so calling it earlier shows the single-reply
     * icon.
     */
    fun updateReplyImage() {
        if (isMultiReceiver) {
            binding.btnReply.setImageResource(R.drawable.qita_huifuquanbu_24)
        } else {
            binding.btnReply.setImageResource(R.drawable.daohanglan_huifu_24)
        }
    }

    /**
     * The alternate icon is used only when showShowGreenIconInDetail returns true; a null item
     * gets the default icon.
     */
    fun updateSessionImage() {
        if (currentItemData?.showShowGreenIconInDetail() == true) {
            binding.btCreateSession.setImageResource(R.drawable.daohanglan_taolunzu2_24)
        } else {
            binding.btCreateSession.setImageResource(R.drawable.daohanglan_taolunzu_24)
        }
    }

}
