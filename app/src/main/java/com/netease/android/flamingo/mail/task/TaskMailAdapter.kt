/*
 * Binds task mail messages into swipeable list rows. Each full bind fills in the subject, sender
 * and avatar, time, attachments, schedule icon, deadline, progress and executor avatars, plus a
 * footer whose content depends on flags stored by setStatus and setMoreTaskCount. Taps, the
 * right-side read button and finished left-to-right drags are passed to EventListener. When the
 * device is offline, a read toggle is not passed on; instead setReadText restores the row. A
 * partial bind with the READ_TEXT payload refreshes only the read-state visuals. setStatus and
 * setMoreTaskCount only store values, so rows change only when they are bound again.
 */
package com.netease.android.flamingo.mail.task

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.core.extension.subListIfExceed
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.core.util.showFailInfo
import com.netease.android.core.views.AvatarView
import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight
import com.netease.android.core.views.recycleritem.itemdrag.DragStateContext
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.export.todo.formatTaskDeadline
import com.netease.android.flamingo.common.model.isCreatedByMe
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.AttachedLayout
import com.netease.android.flamingo.common.ui.views.StackAvatarLayout
import com.netease.android.flamingo.common.util.combineMailAddress
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.mail.MailConfigManager
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.generateFileData
import com.netease.android.flamingo.mail.data.model.isValidAttachment
import com.netease.android.flamingo.mail.message.dealHeadImage
import com.netease.android.flamingo.mail.message.receivermessage.MessageListFragment
import com.netease.android.flamingo.mail.message.receivermessage.composeFrom
import com.netease.android.flamingo.mail.message.receivermessage.isThreadMessage

/**
 * Rows come from the inherited dataList. The context is used for the app colour in OnOverArrive
 * and for starting InProgressTaskActivity.
 */
class TaskMailAdapter(val context: Context) : BaseRecyclerAdapter<MessageListModel>() {

    /**
     * Footer flags read by handleShowBottomWithButton: noMore false hides the footer on every row,
     * isHome selects the home layouts, and isTaskFold then chooses between the end-of-list button
     * and the more-tasks link.
     */
    private var isHome: Boolean = false
    private var isTaskFold: Boolean = false
    private var noMore: Boolean = false
    /**
     * Invoked by the back-to-inbox footer button; it can be set directly or through
     * setBottomClickListener.
     */
    var mBottomClickListener: MessageListFragment.BottomClickListener? = null
    /**
     * Starts at -1, so the more-tasks link stays hidden until setMoreTaskCount stores a positive
     * count; a count of zero also hides it.
     */
    private var mMoreTaskCount = -1
    /**
     * When null, clicks and finished drags produce only their local UI changes.
     */
    var listener: EventListener? = null

    /**
     * Only stores the flags; footers already on screen keep their state until their rows are bound
     * again.
     */
    fun setStatus(isTaskFold: Boolean, isHome: Boolean, noMore: Boolean) {
        this.isTaskFold = isTaskFold
        this.isHome = isHome
        this.noMore = noMore
    }

    override fun doBind(
        holder: BaseViewHolder,
        position: Int,
        itemData: MessageListModel,
        viewType: Int,
        payloads: List<Any>
    ) {
        // Empty payloads fall through to the full bind. Otherwise only READ_TEXT entries are
        // applied and other payload values are ignored, so the rest of the row keeps its earlier
        // content.
        if (payloads.isEmpty()) {
            doBind(holder, position, itemData, viewType)
            return
        }
        // Reads dataList by position rather than using itemData, so position must be within
        // dataList.
        val itemModel = dataList[position]
        payloads.forEach {
            if (it == PayloadKey.READ_TEXT) {
                setReadText(holder, itemModel)
            }
        }
    }

    override fun doBind(holder: BaseViewHolder, position: Int, itemData: MessageListModel, viewType: Int) {
        if (position == RecyclerView.NO_POSITION) return
        // This also re-enables the right swipe menu on every full bind.
        setReadText(holder, itemData)

        // setup subject
        val mSubject = if (TextUtils.isEmpty(itemData.subject)) {
            getString(R.string.core__s_no_summary)
        } else {
            itemData.subject
        }
        holder.setText(R.id.tv_mail_subject, mSubject)

        setNameAndAvatar(holder, itemData)
        dealTime(itemData, holder)
        // The drag listener is replaced on each bind so its callbacks capture this bind's holder
        // and itemData instead of a recycled row's.
        dragFromLeftToRight(holder, itemData)
        holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout).setSlidMode()
        rightSideClick(holder, itemData)
        dealAnnex(itemData, holder.getView<AttachedLayout>(R.id.attach_container))
        dealClickAction(holder, itemData)
        handleShowBottomWithButton(position, holder)
        dealSchedulerCompose(holder, itemData)
        dealDeadline(itemData, holder)
        dealTaskProgress(holder, itemData)
        dealTaskOperatorAvatar(holder, itemData)
    }

    /**
     * For thread messages on an account where AccountManager.isCoreMailAccount() is true,
     * attachments come from the first message of the thread; otherwise they come from the model
     * itself. A null at any step becomes an empty list, which clears the container.
     */
    private fun dealAnnex(model: MessageListModel, attachContainer: AttachedLayout) {
        val attachmentModels = if (model.isThreadMessage() && AccountManager.isCoreMailAccount()) {
            model.threadMessages?.firstOrNull()?.attachments
        } else {
            model.attachments
        } ?: emptyList()
        if (attachmentModels.isEmpty()) {
            attachContainer.resetData(null)
        } else {
            val mailModels = attachmentModels.filter {
                it.isValidAttachment()
            }
            // The data shown is built from the same source, keeping only entries that
            // pass isValidAttachment.
            attachContainer.resetData(generateFileData(mailModels, model.id))
        }
    }

    /**
     * Each callback restyles the read_container revealed by a left-to-right drag. Only
     * OnDragFinish notifies the listener; the other three callbacks just restyle the row.
     */
    private fun dragFromLeftToRight(holder: BaseViewHolder, itemData: MessageListModel) {
        val swipeLayout: SwipeMenuLayoutAndRight = holder.getView(R.id.swipeLayout)
        swipeLayout.setDragStateListener(object : DragStateContext.DragStateChangeListener {
            override fun onDragEnd() {
                holder.getView<View>(R.id.read_container).setBackgroundColor(Color.parseColor("#5A5757"))
                if (!itemData.isRead()) {
                    holder.getView<ImageView>(R.id.iv_read_drawable).setImageResource(R.drawable.cell_readed_icon_white)
                    holder.setText(R.id.tv_read, getString(R.string.mail__mark_as_read))
                    holder.setGone(R.id.read_flag, false)
                } else {
                    holder.getView<ImageView>(R.id.iv_read_drawable).setImageResource(R.drawable.cell_no_reead_icon_white)
                    holder.setText(R.id.tv_read, getString(R.string.mail__mark_as_unread))
                    holder.setGone(R.id.read_flag, true)
                }
            }

            override fun OnNoArrive() {
                holder.getView<View>(R.id.read_container).setBackgroundColor(Color.parseColor("#5A5757"))
                holder.getView<View>(R.id.read_container).setBackgroundResource(R.color.c_5A5757)
                if (!itemData.flags.read) {
                    holder.getView<ImageView>(R.id.iv_read_drawable)
                        .setImageResource(R.drawable.cell_readed_icon_white)
                    holder.setText(R.id.tv_read, getString(R.string.mail__mark_as_read))
                    holder.setGone(R.id.read_flag, false)
                } else {
                    holder.getView<ImageView>(R.id.iv_read_drawable)
                        .setImageResource(R.drawable.cell_no_reead_icon_white)
                    holder.setText(R.id.tv_read, getString(R.string.mail__mark_as_unread))
                    holder.setGone(R.id.read_flag, true)
                }
            }

            override fun OnDragFinish() {
                // The event name follows the state before the toggle: a read item records the
                // cancel-read event, an unread item the set-read event.
                val text = if (itemData.isRead()) "slide_right_cancel_read_list" else "slide_right_set_read_list"
                EventTracker.trackEvent(text)
                holder.getView<View>(R.id.read_container).setBackgroundColor(Color.parseColor("#5A5757"))
                // When offline, the listener is not called. setReadText puts the row back to the
                // model's unchanged read state, and a failure notice is shown.
                if (isNetworkConnected()) {
                    listener?.onTaskItemLeftToRightDragFinish(itemData)
                } else {
                    setReadText(holder, itemData)
                    showFailInfo(getString(R.string.core__s_net_exception_operate_fail))
                }
            }

            override fun OnOverArrive() {
                // This is the only callback that colours the background with app_color, resolved
                // through ContextCompat with the adapter's context.
                holder.getView<View>(R.id.read_container)
                    .setBackgroundColor(ContextCompat.getColor(context, R.color.app_color))
                if (itemData.flags.read) {
                    holder.getView<ImageView>(R.id.iv_read_drawable)
                        .setImageResource(R.drawable.cell_no_reead_icon_white)
                    holder.setText(R.id.tv_read, getString(R.string.mail__mark_as_unread))
                    holder.setGone(R.id.read_flag, false)
                } else {
                    holder.getView<ImageView>(R.id.iv_read_drawable)
                        .setImageResource(R.drawable.cell_readed_icon_white)
                    holder.setText(R.id.tv_read, getString(R.string.mail__mark_as_read))
                    holder.setGone(R.id.read_flag, true)
                }
            }
        })
    }

    /**
     * A linear scan returns the index of the first entry whose id matches and that is not a header
     * mark, or -1 if there is none. Header-mark entries with the same id are skipped.
     */
    fun findModelIndexInAdapter(targetID: String): Int {
        dataList.forEachIndexed { index, element ->
            if (element.id == targetID && !element.isHeaderMark) {
                return index
            }
        }
        return -1
    }

    /**
     * toSet drops sender entries that compare equal while keeping their first-seen order. Any
     * blank personal name is filled from fromDisplayName, keyed by address, or with an empty
     * string, which mutates the fetched address objects.
     */
    private fun setNameAndAvatar(holder: BaseViewHolder, itemData: MessageListModel) {
        val mailFrom = composeFrom(itemData)
        val senderAddress = fetchMailAddressList(mailFrom).toSet().toList()
        senderAddress.forEach { address ->
            if (address.personal.isNullOrBlank()) {
                address.personal = itemData.fromDisplayName?.get(address.address) ?: ""
            }
        }
        holder.setText(R.id.tv_receiver_sender, combineMailAddress(senderAddress))
        // When showAvatar() is false the avatar view is hidden and dealHeadImage is not called at
        // all.
        holder.setGone(R.id.head_view, !MailConfigManager.showAvatar())
        if (MailConfigManager.showAvatar()) {
            val ivHead: AvatarView = holder.getView(R.id.head_view)
            dealHeadImage(senderAddress, ivHead, itemData.fromHeadUrlMap)
        }
    }

    /**
     * A null sentDate clears the text so a recycled row does not show an earlier item's time.
     */
    private fun dealTime(itemData: MessageListModel, holder: BaseViewHolder) {
        val sentDate = itemData.sentDate
        if (sentDate != null) {
            holder.setText(R.id.sendTime, TimeFormatter.timeDescriptionFromNow(sentDate))
        } else {
            holder.setText(R.id.sendTime, "")
        }
    }

    /**
     * Public because the payload bind and both offline fallbacks call it. The icon and label show
     * the action to take: a read item offers mark-as-unread and an unread item offers
     * mark-as-read. Unread rows draw the sender and subject in fake bold, and read rows clear it;
     * the colour is c_262A33 in both cases.
     */
    fun setReadText(holder: BaseViewHolder, itemData: MessageListModel) {
        holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout).setRightEnable(true)
        val img = if (itemData.isRead()) {
            R.drawable.cell_no_reead_icon_white
        } else {
            R.drawable.cell_readed_icon_white
        }
        holder.getView<ImageView>(R.id.iv_read_drawable).setImageResource(img)

        if (itemData.isRead()) {
            holder.getView<TextView>(R.id.tv_receiver_sender).apply {
                setTextColor(getColor(R.color.c_262A33))
                paint.isFakeBoldText = false
            }
            holder.getView<TextView>(R.id.tv_mail_subject).apply {
                setTextColor(getColor(R.color.c_262A33))
                paint.isFakeBoldText = false
            }

            holder.setTextColor(R.id.tv_mail_subject, getColor(R.color.c_262A33))
        } else {
            holder.getView<TextView>(R.id.tv_receiver_sender).apply {
                setTextColor(getColor(R.color.c_262A33))
                paint.isFakeBoldText = true
            }
            holder.getView<TextView>(R.id.tv_mail_subject).apply {
                setTextColor(getColor(R.color.c_262A33))
                paint.isFakeBoldText = true
            }
        }
        holder.setText(
            R.id.tv_read,
            if (itemData.isRead()) {
                getString(R.string.mail__mark_as_unread)
            } else {
                getString(R.string.mail__mark_as_read)
            }
        )

        // 设置角标
        if (!itemData.isRead() && !itemData.isReplied()) {
            holder.setGone(R.id.read_flag, false)
            holder.setImageResource(R.id.read_flag, R.drawable.mail_icon_msg_list_unread)
        } else if (itemData.isRead() && !itemData.isReplied()) {
            holder.setGone(R.id.read_flag, true)
        } else if (itemData.isRead() && itemData.isReplied()) { // Stated as read, but not marked as unread, replied though.
            holder.setGone(R.id.read_flag, false)
            holder.setImageResource(R.id.read_flag, R.drawable.youxiang_huifu_16)
        } else if (!itemData.isRead() && itemData.isReplied()) {
            holder.setGone(R.id.read_flag, false)
            holder.setImageResource(R.id.read_flag, R.drawable.youxiang_huifuweidu_16)
        }
    }

    private fun dealClickAction(holder: BaseViewHolder, itemData: MessageListModel) {
        // The highlight is cleared after 500 ms through postDelayed, but the listener is called at
        // once rather than after the delay.
        holder.getView<View>(R.id.content).setOnClickListener { view ->
            // 添加点击Item高亮色
            view.setBackgroundColor(AppContext.getColor(R.color.c_F0F0F1))
            view.postDelayed({
                view.setBackgroundColor(AppContext.getColor(R.color.color_transparent))
            }, 500)
            listener?.onTaskItemClick(itemData)
        }
    }

    private fun rightSideClick(holder: BaseViewHolder, itemData: MessageListModel) {
        // Closes the swipe menu first. The offline path mirrors OnDragFinish: the listener is
        // skipped, the row is restored and a failure notice is shown.
        holder.getView<View>(R.id.read_container).setOnClickListener {
            holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout).smoothClose()
            if (isNetworkConnected()) {
                listener?.onTaskItemReadClick(itemData)
            } else {
                setReadText(holder, itemData)
                showFailInfo(getString(R.string.core__s_net_exception_operate_fail))
            }
        }
    }

    /**
     * Every branch sets the visibility of the views it touches explicitly, because holders are
     * recycled between positions. Example: with noMore true, isHome true, isTaskFold false and
     * mMoreTaskCount 3, only the row at position 1 shows the link, with 3 formatted into
     * mail__s_hava_more_task, and every other row hides ll_bottom.
     */
    private fun handleShowBottomWithButton(position: Int, holder: BaseViewHolder) {
        if (!noMore) {
            holder.getView<View>(R.id.ll_bottom).visibility = View.GONE
        } else if (isHome) {
            if (isTaskFold) {
                // Only the last entry of dataList gets the end text and the back-to-inbox button.
                if (position == dataList.size - 1) {
                    holder.getView<View>(R.id.ll_bottom).visibility = View.VISIBLE
                    holder.getView<TextView>(R.id.tv_bottom_text)
                        .setText(R.string.mail__t_arrive_bottom)
                    // 进行按钮的展示
                    holder.getView<View>(R.id.ll_bottom_end).visibility = View.VISIBLE
                    val returnEndButton = holder.getView<TextView>(R.id.bt_return_bottom)
                    returnEndButton.visibility = View.VISIBLE
                    returnEndButton.text = AppContext.getString(R.string.mail__t_back_to_in_box)
                    returnEndButton.setOnClickListener {
                        mBottomClickListener?.switchToReceive()
                    }
                } else {
                    holder.getView<View>(R.id.bt_return_bottom).visibility = View.GONE
                    holder.getView<View>(R.id.ll_bottom).visibility = View.GONE
                }
                holder.getView<TextView>(R.id.bottom_more_task).visibility = View.GONE
            } else {
                val moreTaskTextView = holder.getView<TextView>(R.id.bottom_more_task)
                // Only the row at adapter position 1 can carry the link, and only when the stored
                // count is above zero. Tapping it starts InProgressTaskActivity.
                if (position == 1 && mMoreTaskCount > 0) {
                    moreTaskTextView.visibility = View.VISIBLE
                    moreTaskTextView.setOnClickListener {
                        InProgressTaskActivity.start(context)
                    }
                    moreTaskTextView.text = String.format(
                        AppContext.getString(R.string.mail__s_hava_more_task),
                        mMoreTaskCount
                    )
                    holder.getView<View>(R.id.ll_bottom).visibility = View.VISIBLE
                } else {
                    moreTaskTextView.visibility = View.GONE
                    holder.getView<View>(R.id.ll_bottom).visibility = View.GONE
                }
                // 任务打开的状态不进行按钮的显示
                holder.getView<View>(R.id.ll_bottom_end).visibility = View.GONE
            }
        } else {
            // Outside home, the last row shows the end-of-list text without the return button.
            if (position == dataList.size - 1) {
                // 邮件展示到底部的时候， 显示底部到底了的文字
                holder.getView<View>(R.id.ll_bottom).visibility = View.VISIBLE
                holder.getView<View>(R.id.ll_bottom_end).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tv_bottom_text).setText(R.string.mail__t_arrive_bottom)
                holder.getView<View>(R.id.bt_return_bottom).visibility = View.GONE
            } else {
                holder.getView<View>(R.id.bt_return_bottom).visibility = View.GONE
                holder.getView<View>(R.id.ll_bottom).visibility = View.GONE
                holder.getView<View>(R.id.ll_bottom_end).visibility = View.GONE
            }
        }
    }

    /**
     * The view is always visible. It uses color_error_6 only when taskInfo.overdue is true and
     * c_A8AAAD otherwise, and a null taskInfo gives empty text.
     */
    private fun dealDeadline(itemData: MessageListModel, holder: BaseViewHolder) {
        val deadlineView = holder.getView<TextView>(R.id.tv_mail_deadline)
        deadlineView.visibility = View.VISIBLE
        if (itemData.taskInfo?.overdue == true) {
            deadlineView.setTextColor(getColor(R.color.color_error_6))
        } else {
            deadlineView.setTextColor(getColor(R.color.c_A8AAAD))
        }
        itemData.taskInfo?.run {
            deadlineView.text = formatTaskDeadline(this)
        } ?: deadlineView.setText("")
    }

    private fun dealSchedulerCompose(holder: BaseViewHolder, itemData: MessageListModel) {
        if (itemData.isScheduleDelivery) {
            holder.getView<ImageView>(R.id.iv_scheduler).visibility = View.VISIBLE
        } else {
            holder.getView<ImageView>(R.id.iv_scheduler).visibility = View.GONE
        }
    }

    private fun dealTaskProgress(holder: BaseViewHolder, itemData: MessageListModel) {
        // The counter appears only when the task is created by me or isFocusedByMe(true) holds,
        // and both completed and total are non-null. For example, completed 2 and total 5 give the
        // task label followed by " 2/5"; in every other case only the label is shown.
        val text = if (itemData.taskInfo?.isCreatedByMe() == true || itemData.taskInfo?.isFocusedByMe(true) == true) {
            itemData.taskInfo?.run {
                if (completed != null && total != null) {
                    "$completed/$total"
                } else {
                    null
                }
            }
        } else {
            null
        }
        holder.getView<TextView>(R.id.tv_progress)
            .setText("${getString(R.string.mail__s_task)}${if (text.isNullOrEmpty()) "" else " $text"}")
    }

    private fun dealTaskOperatorAvatar(holder: BaseViewHolder, itemData: MessageListModel) {
        val memberAvatarsLayout = holder.getView<StackAvatarLayout>(R.id.vg_task_member_avatars)
        // Uses the same visibility condition as dealTaskProgress and returns early when the
        // avatars are hidden.
        if (itemData.taskInfo?.isCreatedByMe() == true || itemData.taskInfo?.isFocusedByMe(true) == true) {
            memberAvatarsLayout.setVisibility(View.VISIBLE)
        } else {
            memberAvatarsLayout.setVisibility(View.GONE)
            return
        }
        val avatarInfoList = mutableListOf<StackAvatarLayout.AvatarInfo>()
        itemData.taskInfo?.executorList?.forEach {
            avatarInfoList.add(StackAvatarLayout.AvatarInfo(it.avatarUrl, it.name, it.email))
        }
        // isShowMore is true only when there are more than five executors, so 6 gives true and 5
        // gives false. subListIfExceed(0, 5) supplies the list that is shown.
        val isShowMore = avatarInfoList.size > 5
        val visibleAvatarList = avatarInfoList.subListIfExceed(0, 5)
        memberAvatarsLayout.setAvatars(visibleAvatarList, isShowMore)
    }

    /**
     * Implemented by the host. Each call receives the model captured when the row was bound.
     */
    interface EventListener {
        fun onTaskItemReadClick(itemData: MessageListModel)
        fun onTaskItemLeftToRightDragFinish(itemData: MessageListModel)
        fun onTaskItemClick(itemData: MessageListModel)
    }

    /**
     * Payload value that the partial doBind checks; with it, only setReadText runs for the row.
     */
    object PayloadKey {
        const val READ_TEXT = 101
    }

    /**
     * Returns the index of the first entry equal to itemData, or null. Unlike
     * findModelIndexInAdapter, header-mark entries are not skipped.
     */
    fun getTotalPosition(itemData: MessageListModel): Int? {
        return dataList.withIndex().firstOrNull { it.value == itemData }?.index
    }

    /**
     * Every row inflates the same layout whatever the viewType.
     */
    override fun getView(parent: ViewGroup, viewType: Int): View {
        return inflate(R.layout.mail__item_message_task, parent)
    }

    fun setBottomClickListener(bottomClickListener: MessageListFragment.BottomClickListener) {
        this.mBottomClickListener = bottomClickListener
    }

    /**
     * Shown only when position 1 is next bound in the home, unfolded, noMore state.
     */
    fun setMoreTaskCount(moreTaskCount: Int) {
        this.mMoreTaskCount = moreTaskCount
    }
}
