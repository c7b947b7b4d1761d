/*
 * Fills the invitation card from a CalendarInfoModel and turns taps on the reply buttons into a
 * ReplyRequestModel for the listener, which does the sending. bindModel sets each field from the
 * model's event and marks cancelled, expired or changed invitations. The reply row appears only
 * when the signed-in user is an invitee of a still valid event, and only then are conflicts
 * requested from the schedule service. While attached, the view listens for time-zone changes and
 * rebinds the stored model, so model and senderAddress are kept between calls.
 */
package com.netease.android.flamingo.mail.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.event.TimeZoneChangedEvent
import com.netease.android.flamingo.common.event.TimeZoneEventKey
import com.netease.android.flamingo.common.export.calendar.IScheduleService
import com.netease.android.flamingo.common.export.calendar.model.ConflictModel
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailItemCalendarBinding

/**
 * 邮件中的日程邀请（ICS）卡片：日程信息、冲突日程，受邀人可回复接受/拒绝/待定
 */
class CalendarIcsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * reply passes the signed-in user's address as the first argument. The view itself sends
     * nothing.
     */
    interface OperateCalendarListener {
        fun onOperate(uid: String, model: ReplyRequestModel)
    }

    private val binding = MailItemCalendarBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: OperateCalendarListener? = null
    /**
     * Kept so the time-zone observer and the reply buttons can reuse the last bound model. It is
     * null before bindModel.
     */
    private var model: CalendarInfoModel? = null
    private var senderAddress = ""
    /**
     * A single instance, so onDetachedFromWindow removes exactly the observer that
     * onAttachedToWindow added.
     */
    private val timeZoneObserver = Observer<TimeZoneChangedEvent> { rebindOnTimeZoneChange(this, it) }

    init {
        orientation = VERTICAL
        // Each reply button maps to one participation status. A tap does nothing until a model
        // whose event has a uid is bound.
        binding.expandMore.setOnClickListener { toggleConflictSchedules(binding, it) }
        binding.rbAccept.setOnClickListener { reply(CalenderPartStatEnum.ACCEPTED) }
        binding.rbPending.setOnClickListener { reply(CalenderPartStatEnum.TENTATIVE) }
        binding.rbReject.setOnClickListener { reply(CalenderPartStatEnum.DECLINED) }
    }

    fun setListener(listener: OperateCalendarListener) {
        this.listener = listener
    }

    fun bindModel(model: CalendarInfoModel, senderAddress: String) {
        this.model = model
        this.senderAddress = senderAddress
        // Without an event the card keeps its previous contents, although the model and sender are
        // already stored.
        val event = model.event ?: return
        binding.tvTitle.text = event.summary ?: ""
        binding.tvSummary.text = event.summary ?: ""
        // For all-day events only the text before the first space of each formatted value is kept,
        // so a day-and-time value shows just the day.
        binding.tvTime.text = if (event.allDay == 1) {
            TimeFormatter.formatDate24HR(event.startTime).substringBefore(" ") + " - " +
                TimeFormatter.formatDate24HR(event.endTime).substringBefore(" ")
        } else {
            TimeFormatter.formatDate24HR(event.startTime) + " - " + TimeFormatter.formatDate24HR(event.endTime)
        }
        binding.tvReplyTime.text = binding.tvTime.text
        setTextOrGone(binding.tvLocation, event.location)
        binding.tvReplyLocation.text = event.location ?: ""
        setTextOrGone(binding.tvRrule, event.recur?.recurIntro ?: event.recurInfo)
        setTextOrGone(binding.richEditor, event.description)
        binding.tvCreate.text = event.organizer?.extNickname ?: ""
        // An empty or missing organizer address falls back to the mail's sender.
        binding.tvCreateEmail.text = event.organizer?.extDesc?.takeIf { it.isNotEmpty() } ?: senderAddress

        // When several flags are 1, cancelled wins over expired, and expired over changed.
        val mark = when {
            model.cancel == 1 -> context.getString(R.string.mail__ics_cancelled)
            model.expired == 1 -> context.getString(R.string.mail__ics_expired)
            model.change == 1 -> context.getString(R.string.mail__ics_changed)
            else -> null
        }
        binding.llMark.visibility = if (mark == null) View.GONE else View.VISIBLE
        binding.tvSenderMark.text = mark ?: ""

        // 只有受邀人且日程仍有效时才能回复
        val me = AccountManager.getEmail()
        // The address match ignores case.
        val invitee = event.invitees?.firstOrNull { it.email.equals(me, ignoreCase = true) }
        // A support value of 0 also hides the reply row, even for an invitee.
        val canReply = invitee != null && model.cancel != 1 && model.expired != 1 && model.support != 0
        binding.llReply.visibility = if (canReply) View.VISIBLE else View.GONE
        // The invitee's own status takes precedence over the event's. An empty string unchecks
        // every button and hides the result.
        updateBtn(invitee?.partStat ?: event.partStat ?: "")
        if (canReply) {
            queryConflicts(me, event)
        } else {
            // Hiding here also clears a conflict row left from an earlier bind.
            binding.conflictItem.visibility = View.GONE
        }
    }

    private fun queryConflicts(me: String, event: Event) {
        // Uses the view tree's lifecycle owner, falling back to the context. With neither, or with
        // no schedule service, no query is made and the conflict row keeps its previous state.
        val owner = findViewTreeLifecycleOwner() ?: (context as? LifecycleOwner) ?: return
        val service = ARouter.getInstance().navigation(IScheduleService::class.java) ?: return
        // Results arrive later and are drawn by the companion's conflict handler. A missing uid is
        // sent as an empty string.
        service.hasIcsScheduleConflict(me, event.startTime, event.endTime, event.uid ?: "")
            .observe(owner) { `initView$lambda$6$lambda$5`(this, it) }
    }

    /** 根据应答状态切换回复按钮 */
    fun updateBtn(partStat: String) {
        // Compares with the enum's string form, so the status must match that text exactly.
        binding.rbAccept.isChecked = partStat == CalenderPartStatEnum.ACCEPTED.toString()
        binding.rbPending.isChecked = partStat == CalenderPartStatEnum.TENTATIVE.toString()
        binding.rbReject.isChecked = partStat == CalenderPartStatEnum.DECLINED.toString()
        val result = when (partStat) {
            CalenderPartStatEnum.ACCEPTED.toString() -> binding.rbAccept.text
            CalenderPartStatEnum.TENTATIVE.toString() -> binding.rbPending.text
            CalenderPartStatEnum.DECLINED.toString() -> binding.rbReject.text
            else -> null
        }
        binding.rbResult.visibility = if (result == null) View.GONE else View.VISIBLE
        binding.rbResult.text = result ?: ""
        // The status label follows the result row's visibility.
        binding.replyStatus.visibility = binding.rbResult.visibility
    }

    private fun reply(partStat: CalenderPartStatEnum) {
        // Taps before bindModel, or for an event without a uid, do nothing.
        val model = model ?: return
        val event = model.event ?: return
        val uid = event.uid ?: return
        val me = AccountManager.getEmail()
        // The organizer here is the raw extDesc, without the sender fallback the card uses.
        listener?.onOperate(
            me,
            ReplyRequestModel(
                organizer = event.organizer?.extDesc,
                attendee = me,
                uid = uid,
                sequence = event.sequence,
                recurrenceId = event.recurrenceId,
                lastModified = event.lastModified,
                partStat = partStat.toString(),
                event = event
            )
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever ignores lifecycle state, so updates arrive whenever the view is attached,
        // even while its screen is in the background.
        LiveEventBus.get<TimeZoneChangedEvent>(TimeZoneEventKey.KEY_TIME_ZONE_CHANGE).observeForever(timeZoneObserver)
    }

    override fun onDetachedFromWindow() {
        // The observer has to be removed here because observeForever never removes it by itself.
        LiveEventBus.get<TimeZoneChangedEvent>(TimeZoneEventKey.KEY_TIME_ZONE_CHANGE).removeObserver(timeZoneObserver)
        super.onDetachedFromWindow()
    }

    private fun setTextOrGone(view: android.widget.TextView, text: String?) {
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        view.text = text ?: ""
    }

    companion object {
        /** 冲突日程查询结果 */
        @JvmStatic
        fun `initView$lambda$6$lambda$5`(view: CalendarIcsView, list: List<ConflictModel>?) {
            // Each result rebuilds the list collapsed, with the arrow reset, so an earlier
            // expansion is undone.
            val binding = view.binding
            if (list.isNullOrEmpty()) {
                binding.conflictItem.visibility = View.GONE
                return
            }
            binding.conflictItem.visibility = View.VISIBLE
            // The heading carries the count, so three conflicts put 3 into the format.
            binding.conflictTv.text = view.context.getString(R.string.mail__ics_conflict, list.size)
            binding.conflictSchedules.removeAllViews()
            binding.conflictSchedules.bindData(list.toMutableList())
            binding.conflictSchedules.visibility = View.GONE
            binding.conflictRowIv.rotation = 0f
        }

        /** 时区改变后按新时区重新显示日程时间 */
        @JvmStatic
        fun rebindOnTimeZoneChange(view: CalendarIcsView, event: TimeZoneChangedEvent) {
            // Reruns bindModel on the stored model, which formats the times again and asks for
            // conflicts again. Before any bind it does nothing.
            view.model?.let { view.bindModel(it, view.senderAddress) }
        }

        /** 展开/收起冲突日程 */
        @JvmStatic
        fun toggleConflictSchedules(binding: MailItemCalendarBinding, v: View) {
            // Anything not visible counts as collapsed, so the first tap after a result expands
            // the list and turns the arrow 180 degrees.
            val show = binding.conflictSchedules.visibility != View.VISIBLE
            binding.conflictSchedules.visibility = if (show) View.VISIBLE else View.GONE
            binding.conflictRowIv.rotation = if (show) 180f else 0f
        }
    }
}
