/*
 * Renders rows of a mail message list: one shared item layout is inflated, and on every bind a
 * fixed sequence of helpers fills in the sender names and avatar, subject, summary, send time,
 * attachment strip and divider indent. Most of the layout's optional widgets (flags, tags, timers,
 * read and later markers, thread count) are hidden. Tapping the content area briefly tints it and
 * opens WaimaoMessageDetailActivity with the message owner and id. Tapping an attachment rebuilds
 * a MailAttachment from the strip's FileData and opens a preview through
 * WaimaoMessageAttachmentHelper. A footer appears only under the last row, and only once the
 * IArriveBottom callback reports that the list end has been reached.
 */
package com.netease.android.flamingo.mail.message.waimao

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.dp2px
import com.netease.android.core.extension.stringTrimAll
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.views.AvatarView
import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight
import com.netease.android.flamingo.common.ui.views.AttachedLayout
import com.netease.android.flamingo.common.util.combineMailAddress
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.generateFileData
import com.netease.android.flamingo.mail.data.model.isValidAttachment
import com.netease.android.flamingo.mail.data.waimao.WaimaoAttachmentWrapper
import com.netease.android.flamingo.mail.data.waimao.WaimaoMessageAttachmentHelper
import com.netease.android.flamingo.mail.data.waimao.WaimaoMessageDetailActivity
import com.netease.android.flamingo.mail.message.dealHeadImage
import com.netease.android.flamingo.mail.message.receivermessage.IArriveBottom
import com.netease.android.flamingo.mail.message.receivermessage.composeFrom
import com.netease.android.flamingo.mail.message.tag.MailCellTagView

/**
 * context is the Context used to start the detail and preview screens. arriveBottom is queried on
 * every bind to decide whether the footer is shown.
 */
class ExchangerMailAdapter(val context: Context, val arriveBottom: IArriveBottom) :
    BaseRecyclerAdapter<MessageListModel>() {

    /**
     * Rows are recycled, so the helpers set visibility, text and listeners explicitly on every
     * bind instead of relying on the layout's defaults.
     */
    override fun doBind(
        holder: BaseViewHolder,
        position: Int,
        itemData: MessageListModel,
        viewType: Int
    ) {
        dealThreadsNumber(itemData, holder)
        dealRedFlag(holder, itemData)
        dealLater(itemData, holder)
        setReadText(holder, itemData)
        dealSubject(itemData, holder)
        dealHeadViewHandPersons(holder, itemData)
        dealTime(itemData, holder)
        dealDragFromRightToLeft(holder, itemData)
        dragFromLeftToRight(holder, itemData)
        (holder.getView<View>(R.id.swipeLayout) as SwipeMenuLayoutAndRight).setSlidMode()
        // The attachment strip is reset on every bind, so a recycled row never keeps the previous
        // message's files.
        dealAnnex(itemData, holder.getView<View>(R.id.attach_container) as AttachedLayout)
        dealClickAction(holder, itemData)
        (holder.getView<View>(R.id.swipeLayout) as SwipeMenuLayoutAndRight).setSwipeEnable(false)
        // The footer check needs the row's adapter position, because only the final row can show
        // it.
        handleShowBottomWithButton(position, holder)
        dealSchedulerCompose(holder, itemData)
        dealSuspiciousSpam(holder, itemData)
        dealMailTag(holder, itemData)
        dealTodoMail(holder, itemData)
        dealMailTop(holder, itemData)

        // read state
        dealReadStatus(itemData, holder)

        // cancel mail
        dealWithCancelTask(holder, position, itemData)

        // mail summary
        dealMailSummary(itemData, holder)

        // divider
        dealDivider(itemData, holder)

        // mark later
        dealLater(itemData, holder)

        //team flag
        dealTeamFlag(itemData, holder)

        // task finish
        dealFinishTask(itemData, holder)
    }

    /**
     * A new listener is installed on each bind and captures this row's itemData, replacing the one
     * left by the row's previous occupant.
     */
    private fun dealClickAction(holder: BaseViewHolder, itemData: MessageListModel) {
        holder.getView<View>(R.id.content).setOnClickListener { onItemContentClick(this, itemData, it) }
    }

    private fun dealDragFromRightToLeft(holder: BaseViewHolder, itemData: MessageListModel) {

    }

    private fun dragFromLeftToRight(holder: BaseViewHolder, itemData: MessageListModel) {

    }

    private fun dealSuspiciousSpam(holder: BaseViewHolder, itemData: MessageListModel) {
        holder.getView<ImageView>(R.id.iv_suspicious_spam).visibility = View.GONE
    }

    // 标签功能
    private fun dealMailTag(holder: BaseViewHolder, itemData: MessageListModel) {
        holder.getView<MailCellTagView>(R.id.tag_view).visibility = View.GONE
    }

    // 待办

    private fun dealTodoMail(holder: BaseViewHolder, itemData: MessageListModel) {
        // Hides the v_mail_top_opt view on every bind.
        holder.setGone(R.id.v_mail_top_opt, true)
    }

    //会话置顶
    private fun dealMailTop(holder: BaseViewHolder, itemData: MessageListModel) {
    }

    private fun dealReadStatus(itemData: MessageListModel, holder: BaseViewHolder) {
        holder.getView<View>(R.id.read_status).visibility = View.GONE
    }

    private fun dealWithCancelTask(
        holder: BaseViewHolder,
        position: Int,
        itemData: MessageListModel
    ) {
        // 定时任务
        holder.setGone(R.id.cancel_timer_container, true)

    }

    private fun dealRedFlag(holder: BaseViewHolder, itemData: MessageListModel) {
        holder.getView<View>(R.id.is_red).visibility = View.GONE
    }

    /**
     * All three footer views are hidden first, and then only ll_bottom can be reshown. With 20
     * rows and arriveBottom reporting true, position 19 shows ll_bottom while position 18 keeps it
     * hidden. With an empty list, size - 1 is -1, so no position ever matches.
     */
    private fun handleShowBottomWithButton(position: Int, holder: BaseViewHolder) {
        holder.getView<View>(R.id.bt_return_bottom).visibility = View.GONE
        holder.getView<View>(R.id.ll_bottom).visibility = View.GONE
        holder.getView<View>(R.id.bt_open_all_todo).visibility = View.GONE
        if (arriveBottom.isArriveToBottom() && position == (getDataList().size - 1)) {
            holder.getView<View>(R.id.ll_bottom).visibility = View.VISIBLE
        }
    }

    private fun dealAnnex(model: MessageListModel, attach_container: AttachedLayout) {
        val attachments = model.attachments
        // A null or empty list clears the strip with null. Otherwise only entries passing
        // isValidAttachment are handed to generateFileData together with the message id. If every
        // entry is filtered out, an empty list is passed rather than null.
        if (attachments.isNullOrEmpty()) attach_container.resetData(null) else {
            val filterAttachments = attachments.filter {
                it.isValidAttachment()
            }
            attach_container.resetData(
                generateFileData(
                    filterAttachments, model.id
                )
            )
        }
        // The listener is replaced on each bind and captures model, so a click uses the owner of
        // the message currently shown in this row.
        attach_container.setAttachClickListener(object : AttachedLayout.OnAttachClickListener {
            override fun onAttachClick(fileData: AttachedLayout.FileData) {
                // Only identifiers, size and title come from the clicked FileData. Null ids and a
                // null title become empty strings, a null length becomes 0, and every other field
                // is a fixed value not read from the mail.
                val mailAttachment = MailAttachment(
                    id = fileData.attachmentID ?: "",
                    mailId = fileData.mailID ?: "",
                    contentLength = fileData.contentLength ?: 0L,
                    contentLocation = "",
                    contentType = "",
                    encoding = "",
                    estimateSize = -1,
                    filename = fileData.textTitle ?: "",
                    inlined = false,
                    isMsg = false,
                    fileLocation = null
                )
                val waimaoAttachmentWrapper =
                    WaimaoAttachmentWrapper(mailAttachment, model.owner)
                WaimaoMessageAttachmentHelper.goWaimaoAttachmentPreview(
                    requireContext(), waimaoAttachmentWrapper
                )
            }
        })
    }

    private fun dealSchedulerCompose(holder: BaseViewHolder, itemData: MessageListModel) {
        holder.getView<ImageView>(R.id.iv_scheduler).visibility = View.GONE
    }

    /**
     * A null sentDate writes an empty string, which clears any time left on a recycled row.
     */
    private fun dealTime(itemData: MessageListModel, holder: BaseViewHolder) {
        val sentDate = itemData.sentDate
        if (sentDate != null) {
            holder.setText(R.id.sendTime, TimeFormatter.timeDescriptionFromNow(sentDate))
        } else {
            holder.setText(R.id.sendTime, "")
        }
    }

    private fun dealTeamFlag(itemData: MessageListModel, holder: BaseViewHolder) {
        holder.getView<View>(R.id.iv_team_flag).visibility = View.GONE
    }

    private fun dealSubject(itemData: MessageListModel, holder: BaseViewHolder) {
        // TextUtils.isEmpty is true for null or "", and either case shows the no-summary string. A
        // whitespace-only subject is shown as it is, unlike the summary below.
        val subjectText = if (TextUtils.isEmpty(itemData.subject)) {
            AppContext.getString(R.string.core__s_no_summary)
        } else {
            itemData.subject
        }
        holder.setText(R.id.tv_mail_subject, subjectText)
    }

    private fun dealThreadsNumber(itemData: MessageListModel, holder: BaseViewHolder) {
        holder.getView<TextView>(R.id.tv_threads).visibility = View.GONE
    }

    private fun dealHeadViewHandPersons(holder: BaseViewHolder, itemData: MessageListModel) {
        dealOtherHeadViewHandPersons(holder, itemData)
    }

    private fun dealMailSummary(itemData: MessageListModel, holder: BaseViewHolder) {
        val summary = holder.getView<TextView>(R.id.tv_mail_summary)
        summary.visibility = View.VISIBLE
        // A null summary or one holding only whitespace shows the no-content text. Any other
        // summary is passed through stringTrimAll before display.
        if (itemData.summary == null || itemData.summary?.isBlank() == true) {
            summary.text = AppContext.getString(R.string.core__s_no_content)
        } else {
            summary.text = itemData.summary?.stringTrimAll()
        }
    }

    /**
     * Addresses parsed from composeFrom are deduplicated with toSet(), which keeps the first
     * occurrence of each equal entry in its original order.
     */
    private fun dealOtherHeadViewHandPersons(holder: BaseViewHolder, itemData: MessageListModel) {
        // distinct senders, display names taken from the model where known
        val fromList = fetchMailAddressList(composeFrom(itemData)).toSet().toList()

        // When fromDisplayName has an entry for an address, it overwrites that entry's personal
        // name in place. Addresses without an entry keep whatever name was parsed.
        fromList.forEach {
            if (itemData.fromDisplayName?.get(it.address) != null) {
                it.personal = itemData.fromDisplayName?.get(it.address)
            }
        }

        // The joined names label the row, and the same deduplicated list drives the avatar
        // together with fromHeadUrlMap.
        val text = combineMailAddress(fromList)
        holder.setText(R.id.tv_receiver_sender, text)
        dealHeadImage(
            fromList,
            holder.getView<AvatarView>(R.id.head_view),
            itemData.fromHeadUrlMap
        )
    }

    /**
     * Rows flagged isFirstGroup get a full-width divider (left margin 0); all others are indented
     * by 68dp. Reassigning layoutParams makes the view request a new layout with the changed
     * margin.
     */
    private fun dealDivider(itemData: MessageListModel, holder: BaseViewHolder) {
        val divider = holder.getView<View>(R.id.bottom_divider)
        val params = divider.layoutParams as ViewGroup.MarginLayoutParams
        if (itemData.isFirstGroup) {
            params.leftMargin = 0
        } else {
            params.leftMargin = dp2px(68)
        }
        divider.layoutParams = params
    }

    private fun dealFinishTask(itemData: MessageListModel, holder: BaseViewHolder) {
        holder.getView<View>(R.id.task_lable).visibility = View.GONE
    }

    private fun dealLater(itemData: MessageListModel, holder: BaseViewHolder) {
        // mark later
        holder.getView<View>(R.id.v_mail_mark_later).visibility = View.GONE

        holder.getView<View>(R.id.later_container).visibility = View.GONE
        holder.getView<View>(R.id.is_later).visibility = View.GONE
    }

    /**
     * Every row gets the same non-bold style and colour whatever its read state. The right-side
     * swipe menu and the read flag are also turned off here.
     */
    private fun setReadText(holder: BaseViewHolder, itemData: MessageListModel) {
        holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout).setRightEnable(false)
        holder.setGone(R.id.read_flag, true)
        val mailSender = holder.getView<TextView>(R.id.tv_receiver_sender)
        mailSender.setTextColor(com.netease.android.core.extension.getColor(R.color.c_262A33))
        mailSender.paint.apply {
            isFakeBoldText = false
        }
        val mailSubject = holder.getView<TextView>(R.id.tv_mail_subject)
        mailSubject.setTextColor(com.netease.android.core.extension.getColor(R.color.c_262A33))
        mailSubject.paint.apply {
            isFakeBoldText = false
        }
        holder.setTextColor(
            R.id.tv_mail_subject, com.netease.android.core.extension.getColor(R.color.c_262A33)
        )
    }

    /**
     * Returns the constructor's context; both the companion's click handler and the attachment
     * listener reach the Context through it.
     */
    internal fun requireContext(): Context {
        return context
    }

    /**
     * Every viewType inflates the same item layout.
     */
    override fun getView(parent: ViewGroup, viewType: Int): View =
        inflate(R.layout.mail__item_message_in_main_list, parent)

    companion object {
        // The handler sits in the companion object and has no adapter instance, so the adapter is
        // passed in to reach requireContext().
        private fun onItemContentClick(
            adapter: ExchangerMailAdapter, itemData: MessageListModel, view: View
        ) {
            // 点击背景变色
            view.setBackgroundColor(AppContext.getColor(R.color.c_F0F0F1))
            // The highlight is undone 500 ms later through a post on the same view, while the
            // detail screen is started right away.
            view.postDelayed({ resetContentBackground(view) }, 500)
            WaimaoMessageDetailActivity.start(adapter.requireContext(), itemData.owner, itemData.id)
        }

        private fun resetContentBackground(view: View) {
            view.setBackgroundColor(AppContext.getColor(R.color.color_transparent))
        }
    }
}
