/*
 * Shows a floating countdown window after a message is sent or after strangers are given a
 * priority, and asks the backend to revoke a sent message. At first access the object registers
 * itself with CancelEmailTaskManager for timer tick, cancel and finish callbacks. Each callback
 * acts only when its id equals currentCancelTaskId, so only the window from the latest
 * showCancelWindow is updated or dismissed. cancelMessage unschedules the local task, posts the
 * revoke body and passes the result to onCancelMessageResult. When the server returns a draft,
 * that method reopens it through reOpenDraft and handleLoadDraftResponse.
 */
package com.netease.android.flamingo.mail.message.writemessage

import android.app.Activity
import android.content.ContextWrapper
import android.view.ViewGroup
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.globalevent.RefreshMsgListEvent
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.CancelMessageResponse
import com.netease.android.flamingo.mail.data.model.EditModel
import com.netease.android.flamingo.mail.data.model.ReplyAttachment
import com.netease.android.flamingo.mail.databinding.MailSendCancelWindowBinding
import com.netease.android.flamingo.mail.databinding.PriorityMarkCancelWindowBinding
import com.netease.android.flamingo.mail.priority.PriorityBatchOptActivity
import com.netease.android.flamingo.mail.viewmodels.MessageCancelViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import app.floatwindow.FloatWindowBuilder
import app.floatwindow.FloatWindowManager

/**
 * 发信后的撤回倒计时浮窗及撤回请求
 */
object CancelMessageManager : CancelEmailTaskManager.CancelCallback,
    CancelEmailTaskManager.StrangerCancelCallback {

    /**
     * Id of the task whose window is showing. Each showCancelWindow that finds a task sets it, and
     * only the stranger window's cancel button clears it.
     */
    var currentCancelTaskId: String? = null

    var viewModel = MessageCancelViewModel()

    /**
     * On success, a non-blank draftMid means the server kept the message as a draft, so it is
     * reopened for editing and the message list is refreshed; a blank one only shows the revoked
     * toast. On failure, FA_DEFER_SAVE still counts as revoked for the user, FA_MAIL_IN_DELIVERY
     * gets its own message and any other code gets the generic failure toast.
     */
    private fun Resource<*>.onCancelMessageResult(source: String) {
        if (status == Status.SUCCESS) {
            EventTracker.trackEvent(
                "click_cancel_mailCancelSendCountDown",
                mapOf(
                    "mailCancelSendResult" to "撤销成功",
                    "sourcePage" to source
                )
            )

            val tid = (data as CancelMessageResponse?)?.draftMid
            if (tid.isNullOrBlank()) {
                toastSuccess(getString(R.string.mail__s_mail_revoked_send))
            } else {
                reOpenDraft((data as CancelMessageResponse?)?.draftMid ?: "")
                LiveEventBus.get<Any>("ACTION_MSG_LIST_REFRESH")
                    .post(RefreshMsgListEvent.obtain())
            }
        } else {
            EventTracker.trackEvent(
                "click_cancel_mailCancelSendCountDown",
                mapOf(
                    "mailCancelSendResult" to "撤销失败",
                    "sourcePage" to source
                )
            )

            if (code == "FA_DEFER_SAVE") {
                toastSuccess(getString(R.string.mail__s_mail_revoked_send))
            } else if (code == "FA_MAIL_IN_DELIVERY") {
                toastFailure(getString(R.string.mail__s_message_in_delivery_cannot_revoke))
            } else {
                toastFailure(getString(R.string.mail__s_email_revoke_fail))
            }
        }
    }

    /**
     * A null model gives an empty list, so the filter and map chain in handleLoadDraftResponse
     * needs no null checks.
     */
    private fun fetchAttachment(editModel: EditModel?): List<ReplyAttachment> {
        return editModel?.attachments ?: emptyList()
    }

    /**
     * A null result shows the operate-fail toast. SUCCESS with a model opens the compose screen
     * with to, cc and bcc parsed, and with every attachment except .ics files. SUCCESS with null
     * data does nothing. ERROR shows the open-fail toast, and any other status is ignored.
     */
    private fun handleLoadDraftResponse(result: Resource<*>?) {
        if (result == null) {
            toastFailure(getString(R.string.core__s_operate_fail))
            return
        }
        if (result.status == Status.SUCCESS) {
            val editModel = result.data as EditModel?
            editModel?.run {
                toastSuccess(getString(R.string.mail__s_mail_revoked_send))
                ComposeStater.openDraft(
                    requireContext() ?: AppContext.application,
                    id,
                    subject,
                    MailAddress.parse(to),
                    MailAddress.parse(cc),
                    MailAddress.parse(bcc),
                    content,
                    fetchAttachment(this)
                        .filterNot {
                            // 草稿过滤掉日历附件
                            it.name.endsWith(".ics")
                        }
                        .mapIndexed { index, attachment ->
                            attachment.covert2EditAttachment().apply {
                                // Each converted attachment is tied to the draft's id.
                                mailID = editModel.id
                            }
                        })
            }
        } else if (result.status == Status.ERROR) {
            toastFailure(getString(R.string.core__s_open_fail))
        }
    }

    /**
     * The object has no lifecycle owner, so observeForever is used, and every value the LiveData
     * emits goes to handleLoadDraftResponse.
     */
    private fun reOpenDraft(draftID: String) {
        viewModel.restoreDraft(draftID)
            .observeForever { handleLoadDraftResponse(it) }
    }

    /**
     * Registration runs once, when the object is first touched, so no timer callbacks reach it
     * before that.
     */
    init {
        CancelEmailTaskManager.registerCancelEmailCallback(this, false)
        CancelEmailTaskManager.registerStrangerCancelCallback(this, false)
    }

    /**
     * Tag of the window currently shown. Each showCancelWindow dismisses it before building a new
     * one, so at most one window from here is open.
     */
    var currentFloatTag: String? = null

    /**
     * The local countdown task is removed before the request is built. Body cases: tid "" and
     * cancelID "c1" give {tinfo:"c1"}; tid "t1" and cancelID null give {tid:"t1", mailTrace:true,
     * tinfo:"null"}. When both are blank, an empty body is still posted.
     */
    fun cancelMessage(tid: String?, cancelID: String?, source: String) {
        CancelEmailTaskManager.unScheduleCancelTask(tid, cancelID)
        // 调用后端撤销接口
        val body = hashMapOf<String, JsonElement>()
        if (tid.isNullOrBlank() && !cancelID.isNullOrBlank()) {
            // 没有 tid 用 cancelID 替代
            body["tinfo"] = JsonPrimitive(cancelID)
        } else if (!tid.isNullOrBlank()) {
            body["tid"] = JsonPrimitive(tid)
            body["mailTrace"] = JsonPrimitive(true)
            // cancelID 可能为空，空时传 "null"
            body["tinfo"] = JsonPrimitive(if (cancelID.isNullOrBlank()) "null" else cancelID)
        }

        viewModel.cancelMessage(body).observeForever { it.onCancelMessageResult(source) }
    }

    /**
     * The window is closed without a toast, unlike onCancelTimerFinish.
     */
    override fun onCancelTimerCancel(id: String) {
        if (id != currentCancelTaskId) return
        FloatWindowManager.dismiss(currentFloatTag, false)
        currentFloatTag = null
    }

    /**
     * The countdown ran out without a revoke, so the message counts as sent.
     */
    override fun onCancelTimerFinish(id: String) {
        if (id != currentCancelTaskId) return
        FloatWindowManager.dismiss(currentFloatTag, false)
        currentFloatTag = null
        toastSuccess(getString(R.string.mail__s_email_sent))
    }

    /**
     * Values come from the task's delayTime and leftTime, not from millisUntilFinished. leftTime /
     * 1000 + 1 rounds up, so 1500 ms shows 2. With delayTime 3 the ring is then at 2 * 100 / 3 ≈
     * 66.7 percent.
     */
    override fun onCancelTimerTick(id: String, millisUntilFinished: Long) {
        if (id != currentCancelTaskId) return
        val task = CancelEmailTaskManager.getCancelTaskById(id)
            ?: return
        val (delayTime, leftTime) = Pair(task.delayTime, task.leftTime)
        val leftTimeSecond = leftTime / 1000 + 1
        val window = FloatWindowManager.get(currentFloatTag)
        val floatView = window?.config?.layoutView
        floatView?.run {
            // The window's layout root wraps the bound layout as its first child, the same way
            // setLayout binds it.
            val binding = MailSendCancelWindowBinding.bind(
                (this as ViewGroup).getChildAt(0)
            )
            binding.percentView.percentage =
                (leftTimeSecond * 100f / (delayTime.toFloat()))
            binding.tvSendTag.text = leftTimeSecond.toString()
        }
    }

    /**
     * Closes the stranger window silently. Its task id stays set, unlike after the cancel button.
     */
    override fun onStrangerCancelTimerFinish(id: String) {
        if (id != currentCancelTaskId) return
        FloatWindowManager.dismiss(currentFloatTag, false)
        currentFloatTag = null
    }

    /**
     * The previous window is dismissed first, even if no task is found and the method then
     * returns. The task is looked up by mid plus tid, then by mid alone. The ring and counter use
     * the task's delayTime and leftTime.
     */
    fun showCancelWindow(
        mid: String, // 正文id
        tid: String = "", // 主题id
        cancelID: String,
        delayTime: Int = 3
    ) {
        currentFloatTag?.run {
            FloatWindowManager.dismiss(this, false)
        }

        var atCancelID = CancelEmailTaskManager.generateId(mid, tid)
        if (CancelEmailTaskManager.getCancelTaskById(atCancelID) == null) {
            atCancelID = CancelEmailTaskManager.generateId(mid)
        }
        val task = CancelEmailTaskManager.getCancelTaskById(atCancelID)
            ?: return

        currentCancelTaskId = atCancelID
        // The tag is always built from mid plus tid, so it can differ from the task id when the
        // lookup fell back to mid alone.
        currentFloatTag = generateFloatTag(mid, tid)
        val (delayTime, leftTime) = Pair(task.delayTime, task.leftTime)
        val leftTimeSecond = leftTime / 1000 + 1
        val application: ContextWrapper = AppContext.application
        // 非 Activity 时优先使用栈顶 Activity 承载浮窗
        val floatContext = if (application is Activity) {
            application
        } else {
            AppContext.currentActivity ?: application
        }
        FloatWindowBuilder(floatContext)
            .setLayout(R.layout.mail_send_cancel_window) { view ->
                val binding = MailSendCancelWindowBinding.bind((view as ViewGroup).getChildAt(0))
                binding.percentView.apply {
                    progressColor = getColor(R.color.white)
                    bgColor = getColor(R.color.c_6e6e6e)
                    percentage = (leftTimeSecond * 100f / (delayTime.toFloat()))
                }
                binding.btCancel.setOnClickListener {
                    // The revoke uses the tid and cancelID passed in here, not the resolved task
                    // id.
                    cancelMessage(tid, cancelID, "来源发信后出现的全局倒计时")
                }
                binding.tvSendTag.text = leftTimeSecond.toString()
            }
            .apply {
                // Callbacks find this window by this tag through FloatWindowManager.get and
                // dismiss. Dragging and the animator are off, and the window is shifted up by 66
                // dp.
                config.floatTag = currentFloatTag
                config.floatAnimator = null
                config.dragEnable = false
                setMatchSize(false)
                setOffset((-66).dp2px())
            }
            .show()
        EventTracker.trackEvent("show_mailCancelSendCountDown")
    }

    /**
     * The undo window after strangers were given a priority: it shows pendingTips while the
     * stranger countdown runs, and its cancel hands the marked rows back to the listener with the
     * priority to restore (originalPerformer).
     */
    fun showCancelWindow(
        originalPerformer: String,
        pendingTips: String,
        modelList: ArrayList<PriorityBatchOptActivity.PriorityModel>,
        contactIdList: List<String>?,
        listener: CancelMessageListener
    ) {
        currentFloatTag?.run {
            FloatWindowManager.dismiss(this, false)
        }
        // The task id is derived from the marked rows. If no task exists for them, nothing is
        // shown after the old window is dismissed.
        val taskId = CancelEmailTaskManager.generateStrangerId(modelList)
        CancelEmailTaskManager.getCancelTaskById(taskId) ?: return
        currentCancelTaskId = taskId
        currentFloatTag = "app$taskId"
        FloatWindowBuilder(AppContext.currentActivity ?: AppContext.application)
            .setLayout(R.layout.priority_mark_cancel_window) { view ->
                val binding = PriorityMarkCancelWindowBinding.bind((view as ViewGroup).getChildAt(0))
                binding.message.text = pendingTips
                binding.btCancel.setOnClickListener {
                    // Clearing both the tag and the task id makes later tick and finish callbacks
                    // for this task no-ops. The original priority and rows then go back to the
                    // listener to restore.
                    FloatWindowManager.dismiss(currentFloatTag, false)
                    currentFloatTag = null
                    currentCancelTaskId = null
                    listener.onCancel(originalPerformer, modelList, contactIdList)
                }
            }
            .apply {
                config.floatTag = currentFloatTag
                config.floatAnimator = null
                config.dragEnable = false
                setMatchSize(false)
                setOffset((-66).dp2px())
            }
            .show()
    }

    /**
     * Dismisses only the given window and leaves currentFloatTag and currentCancelTaskId
     * unchanged. A null tag does nothing.
     */
    fun cancelTask(tag: String?) {
        tag?.run {
            FloatWindowManager.dismiss(tag, false)
        }
    }

    /**
     * Uses the same "app" prefix and generateId as showCancelWindow, so a caller can rebuild a
     * window's tag to pass to cancelTask.
     */
    fun generateFloatTag(
        mid: String, // 正文id
        tid: String = "", // 主题id
    ): String {
        return "app${CancelEmailTaskManager.generateId(mid, tid)}"
    }

    /**
     * May be null. handleLoadDraftResponse then falls back to the application context.
     */
    fun requireContext(): Activity? {
        return AppContext.currentActivity
    }
}
