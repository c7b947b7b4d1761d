/*
 * Binds each row of a contact mail list: doBind unwraps the MessageListModelWrapper and calls a
 * fixed series of helpers. These helpers set read styling, sender or receiver text, avatar, time,
 * red flag, attachments, tags, summary, and the footer that appears only under the last row. Most
 * helpers reset the views they own on each bind, because holders are reused and would otherwise
 * keep another message's state. A row click opens MessageDetailActivity with every model in
 * dataList. A red-flag click sends a request through MailInfoViewModel, observed by the hosting
 * ContactMailListActivity, and the icon changes only after a successful result.
 */
package com.netease.android.flamingo.mail.message.contacmessage

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.core.extension.stringTrimAll
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.checkNetAndShowErrorToast
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.core.util.showFailInfo
import com.netease.android.core.views.AvatarView
import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.AttachedLayout
import com.netease.android.flamingo.common.util.combineMailAddress
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.common.util.showReceivedPersonText
import com.netease.android.flamingo.mail.MailConfigManager
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.generateFileData
import com.netease.android.flamingo.mail.data.model.isValidAttachment
import com.netease.android.flamingo.mail.message.canShowReadState
import com.netease.android.flamingo.mail.message.contacmessage.ContactMailListActivity.MessageListModelWrapper
import com.netease.android.flamingo.mail.message.dealHeadImage
import com.netease.android.flamingo.mail.message.detail.MessageDetailActivity
import com.netease.android.flamingo.mail.message.detail.attachment.AttachmentPreviewActivity
import com.netease.android.flamingo.mail.message.receivermessage.composeFrom
import com.netease.android.flamingo.mail.message.tag.MailCellTagView
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModel

/**
 * mailInfoViewModel is used only for the red-flag request. lifecycleOwner both observes that
 * request and starts the detail screen.
 */
class ContactMessageAdapter(
    val mailInfoViewModel: MailInfoViewModel,
    val lifecycleOwner: ContactMailListActivity
) : BaseRecyclerAdapter<MessageListModelWrapper>() {

    override fun doBind(
        holder: BaseViewHolder,
        position: Int,
        itemDataWrapper: MessageListModelWrapper,
        viewType: Int
    ) {
        val itemData = itemDataWrapper.model
        // With position -1 no view is touched, although the model has already been unwrapped.
        if (position == -1) {
            return
        }
        // Swiping is switched off again further down, so the row keeps only this slide mode and
        // the left-drag tracking.
        with(holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout)) {
            setSlidMode()
        }

        dealRedFlag(holder, itemData)
        setReadText(holder, itemData)

        // A null or empty subject shows the no-summary placeholder instead of a blank line.
        holder.setText(
            R.id.tv_mail_subject,
            if (TextUtils.isEmpty(itemData.subject)) {
                getString(R.string.core__s_no_summary)
            } else {
                itemData.subject
            }
        )

        setSubject(holder, itemData)
        dealTime(itemData, holder)
        dealRedFlagAction(holder, itemData)
        val attachContainer = holder.getView<AttachedLayout>(R.id.attach_container)
        dealAnnex(itemData, attachContainer)
        dealClickAction(holder, itemData)
        // Swiping is disabled on every bind, but the left-drag listener still records a tracking
        // event whenever it fires.
        holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout).also {
            it.setSwipeEnable(false)
            it.setLeftDragListener { _, _ ->
                EventTracker.trackEvent("slide_left_list")
            }
        }

        dealSchedulerCompose(holder, itemData)
        dealMailTag(holder, itemData)
        dealBottom(holder, itemDataWrapper)
        dealMailSummary(itemData, holder)
    }

    /**
     * Fills the attachment strip from the model; only attachments that pass isValidAttachment are
     * passed to generateFileData together with the mail id.
     */
    private fun dealAnnex(itemData: MessageListModel, attachContainer: AttachedLayout) {
        // A null list clears the strip, and no click listener is installed in that case.
        if (itemData.attachments == null) {
            attachContainer.resetData(null)
        } else {
            attachContainer.resetData(generateFileData(itemData.attachments?.filter { it.isValidAttachment() },
                itemData.id))
            attachContainer.setAttachClickListener(object : AttachedLayout.OnAttachClickListener {
                override fun onAttachClick(fileData: AttachedLayout.FileData) {
                    // Rebuilds a MailAttachment from the tapped card: missing ids and title become
                    // empty strings, and a missing contentLength becomes 0. The remaining fields
                    // are fixed defaults.
                    val itemData = MailAttachment(
                        fileData.attachmentID.orEmpty(),
                        fileData.mailID.orEmpty(),
                        fileData.contentLength ?: 0L,
                        "",
                        "",
                        "",
                        -1,
                        fileData.textTitle.orEmpty(),
                        false,
                        false,
                        null
                    )
                    // The mail id passed here is read back from the attachment just built, so it
                    // equals fileData.mailID or an empty string.
                    AttachmentPreviewActivity.start(
                        attachContainer.context,
                        itemData.mailId,
                        itemData
                    )

                    EventTracker.trackEvent("click_attachmentCard_mailListPage")
                }
            })
        }
        // 重新设置前两个文本子视图的内容
        val childCount = attachContainer.childCount
        // Only children at index 0 and 1 are touched, and only when they are TextViews; assigning
        // toString() replaces any styled text with a plain string.
        for (i in 0 until childCount) {
            val childAt = attachContainer.getChildAt((i))
            if (childAt is TextView && i < 2) {
                childAt.text = childAt.text.toString()
            }
        }
    }

    /**
     * The bottom block is visible only when the wrapper marks this item as the last in the list;
     * every other row hides it with GONE.
     */
    private fun dealBottom(holder: BaseViewHolder, itemDataWrapper: MessageListModelWrapper) {
        holder.getView<View>(R.id.ll_bottom).visibility = if (itemDataWrapper.isLastInList) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * The listener sits on the content view, not on itemView, and routes through the companion's
     * onItemClick.
     */
    private fun dealClickAction(holder: BaseViewHolder, itemData: MessageListModel) {
        holder.itemView.findViewById<View>(R.id.content)
            .setOnClickListener { onItemClick(this, itemData) }
    }

    /**
     * The summary view is forced visible on each bind. A null or blank summary shows the
     * no-content placeholder; otherwise the text passes through stringTrimAll.
     */
    private fun dealMailSummary(itemData: MessageListModel, holder: BaseViewHolder) {
        val view = holder.getView<TextView>(R.id.tv_mail_summary)
        view.visibility = View.VISIBLE
        if (itemData.summary.isNullOrBlank()) {
            view.text = AppContext.getString(
                R.string.core__s_no_content
            )
        } else {
            view.text = itemData.summary?.stringTrimAll()
        }
    }

    /**
     * The whole red container is the tap target, and the holder is passed along so the icon can be
     * redrawn once the request answers.
     */
    private fun dealRedFlagAction(holder: BaseViewHolder, itemData: MessageListModel) {
        holder.getView<View>(R.id.red_container)
            .setOnClickListener { onRedFlagClick(itemData, holder) }
    }

    /**
     * A fresh list is always passed, so a message without tags clears the tags left from a reused
     * row. userTags are added only when tag is non-empty.
     */
    private fun dealMailTag(holder: BaseViewHolder, itemData: MessageListModel) {
        val tagView = holder.getView<MailCellTagView>(R.id.tag_view)
        tagView.setData(arrayListOf<String>().apply {
            if (!itemData.tag.isNullOrEmpty()) {
                addAll(itemData.userTags.orEmpty())
            }
        })
    }

    /**
     * When the folder can show read state, read rows use normal weight and unread rows use fake
     * bold for both sender and subject, in the same colour. The right swipe is enabled only here.
     */
    private fun setReadText(holder: BaseViewHolder, itemData: MessageListModel) {
        if (itemData.fid.canShowReadState()) {
            holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout).setRightEnable(true)
            if (itemData.isRead()) {
                holder.getView<TextView>(R.id.tv_receiver_sender).apply {
                    setTextColor(getColor(R.color.c_262A33))
                    this.paint.isFakeBoldText = false
                }
                holder.getView<TextView>(R.id.tv_mail_subject).apply {
                    setTextColor(getColor(R.color.c_262A33))
                    this.paint.isFakeBoldText = false
                }
                holder.setTextColor(R.id.tv_mail_subject, getColor(R.color.c_262A33))
            } else {
                holder.getView<TextView>(R.id.tv_receiver_sender).apply {
                    setTextColor(getColor(R.color.c_262A33))
                    this.paint.isFakeBoldText = true
                }
                holder.getView<TextView>(R.id.tv_mail_subject).apply {
                    setTextColor(getColor(R.color.c_262A33))
                    this.paint.isFakeBoldText = true
                }
            }
        } else {// 不能显示已读状态的文件夹不显示已读未读
            holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout).setRightEnable(false)
            holder.setGone(R.id.read_flag, true)
        }

        when {
            // Branches are checked in order, so folders 2 and 3 always take the first branch and
            // hide read_flag. The remaining combinations, for example read and replied, show the
            // reply icon. This when runs even after the else above, so it can show read_flag
            // again.
            itemData.fid == 2 || itemData.fid == 3 -> {
                holder.setGone(R.id.read_flag, true)
                if (itemData.isReplied()) {
                    holder.setImageResource(R.id.read_flag, R.drawable.youxiang_huifu_16)
                }
            }
            !itemData.isRead() && !itemData.isReplied() -> {
                holder.setGone(R.id.read_flag, false)
                holder.setImageResource(R.id.read_flag, R.drawable.mail_icon_msg_list_unread)
            }
            itemData.isRead() && !itemData.isReplied() -> {
                holder.setGone(R.id.read_flag, true)
            }
            itemData.isRead() && itemData.isReplied() -> {
                holder.setGone(R.id.read_flag, false)
                holder.setImageResource(R.id.read_flag, R.drawable.youxiang_huifu_16)
            }
            !itemData.isRead() && itemData.isReplied() -> {
                holder.setGone(R.id.read_flag, false)
                holder.setImageResource(R.id.read_flag, R.drawable.youxiang_huifuweidu_16)
            }
        }
    }

    override fun getView(parent: ViewGroup, viewType: Int): View =
        inflate(R.layout.mail__item_message_contact_mail_list, parent)

    private fun setSubject(holder: BaseViewHolder, itemData: MessageListModel) {

        // Hiding the avatar happens on each bind, and loadAvatar also returns early under the same
        // setting.
        if (!MailConfigManager.showAvatar()) holder.getView<AvatarView>(R.id.head_view).visibility =
            View.GONE

        // The star is reset to hidden first; only dealSubjectOther can show it again for a starred
        // first sender.
        holder.getView<View>(R.id.iv_star_flag).visibility = View.GONE

        // 文件夹 2、3 显示收件人，其他显示发件人
        if (itemData.fid == 3 || itemData.fid == 2) {
            dealSubjectHasSendReceiver(holder, itemData)
        } else {
            dealSubjectOther(holder, itemData)
        }
    }

    private fun dealSubjectOther(holder: BaseViewHolder, itemData: MessageListModel) {

        // 获取发件人列表，设置TextView
        var receiverList = fetchMailAddressList(composeFrom(itemData)).toSet().toList()
            .onEach {
                // 保存姓名，姓名不能为空
                val personal = itemData.fromDisplayName?.get(it.address)
                    ?: ""
                // A blank display name keeps whatever personal value the parsed address already
                // had.
                if (personal.isNotBlank()) {
                    it.personal = personal
                }
            }

        // 第一个发件人是否标星
        val listFirst = receiverList.firstOrNull()
        // Only the first address after de-duplication is checked against fetchStarEmail. Example:
        // with two senders where only the second is starred, the star stays hidden.
        if (listFirst != null && itemData.fetchStarEmail().contains(listFirst.address)) {
            holder.getView<View>(R.id.iv_star_flag).visibility = View.VISIBLE
        }
        // combineMailAddress receives the de-duplicated list, which toSet removed duplicates from
        // according to MailAddress equality.
        val receiverDisplayText = combineMailAddress(receiverList)
        holder.setText(R.id.tv_receiver_sender, receiverDisplayText)
        loadAvatar(receiverList, holder.getView(R.id.head_view), itemData)
    }

    /**
     * Shows the To recipients instead of the sender, with names taken from toDisplayName when they
     * are non-blank.
     */
    private fun dealSubjectHasSendReceiver(holder: BaseViewHolder, itemData: MessageListModel) {
        val receiverData = itemData.to
        if (receiverData.isNullOrBlank()) {
            // With no recipients the avatar is reset by hand: default image, transparent
            // background, no decoration and no background, so a reused row shows no earlier face.
            holder.setText(R.id.tv_receiver_sender, AppContext.getString(R.string.common__s_no_receiver))

            holder.getView<AvatarView>(R.id.head_view).apply {
                setImageResource(R.drawable.default_head)
                setAvatarBackgroundResource(R.color.transparent)
                setDecorate(null as String?)
                setBackground(null)
            }
        } else {
            // 解析收件人列表
            val list = fetchMailAddressList(receiverData)
                .onEach {
                    val personal = itemData.toDisplayName?.get(it.address).orEmpty()
                    if (personal.isNotBlank()) {
                        it.personal = personal
                    }
                }
            // showReceivedPersonText formats the recipients here, while the sender branch uses
            // combineMailAddress.
            val receiverDisplayText = showReceivedPersonText(list)
            holder.setText(R.id.tv_receiver_sender, receiverDisplayText)
            loadAvatar(list, holder.getView(R.id.head_view), itemData)
        }
    }

    private fun loadAvatar(
        mailList: List<MailAddress>, avatarView: AvatarView,
        messageListModel: MessageListModel?
    ) {
        // With avatars turned off, no image is requested; the view was already hidden in
        // setSubject.
        if (!MailConfigManager.showAvatar())
            return
        // The head URL map always comes from fromHeadUrlMap, even when the list holds recipients.
        dealHeadImage(mailList, avatarView, messageListModel?.fromHeadUrlMap)
    }

    /**
     * A null sentDate writes an empty string so that a reused row does not keep an old time.
     */
    private fun dealTime(itemData: MessageListModel, holder: BaseViewHolder) {
        val sentDate = itemData.sentDate
        if (sentDate != null) {
            holder.setText(
                R.id.sendTime,
                TimeFormatter.timeDescriptionFromNow(sentDate)
            )
        } else {
            holder.setText(R.id.sendTime, "")
        }
    }

    /**
     * The scheduler icon is hidden for every row in this list, whatever the model holds.
     */
    private fun dealSchedulerCompose(holder: BaseViewHolder, itemData: MessageListModel) {
        holder.getView<ImageView>(R.id.iv_scheduler).visibility = View.GONE
    }

    /**
     * Picks between the two flag drawables from isRedFlag. It is also called after a successful
     * toggle to redraw the icon.
     */
    private fun dealRedFlag(holder: BaseViewHolder, itemData: MessageListModel) {
        holder.getView<ImageView>(R.id.is_red).setImageResource(
            if (itemData.isRedFlag()) R.drawable.youxiang_hongqi2_16 else R.drawable.youxiang_hongqi_16
        )
    }

    /**
     * Passes the models of every wrapper currently in the adapter together with the clicked id,
     * then records a non-draft list click event.
     */
    private fun dealItemClickOnNormal(itemData: MessageListModel) {
        MessageDetailActivity.start(
            lifecycleOwner,
            itemData.fid,
            dataList.map { it.model },
            itemData.id,
            false,
            ""
        )
        EventTracker.trackEvent(
            "click_mail_notdraft_list"
        )
    }

    /**
     * Returns the first wrapper index whose model id matches, or -1 when none does.
     */
    fun findModelIndexInAdapter(targetID: String): Int {
        return dataList.indexOfFirst {
            it.model.id == targetID
        }
    }

    companion object {
        private fun onItemClick(adapter: ContactMessageAdapter, itemData: MessageListModel) {
            adapter.dealItemClickOnNormal(itemData)
        }

        /**
         * Exits early when there is no network, otherwise asks for the opposite of the current
         * flag. The model is not changed until onRedFlagResult sees SUCCESS.
         */
        private fun ContactMessageAdapter.onRedFlagClick(
            itemData: MessageListModel, holder: BaseViewHolder
        ) {
            if (!checkNetAndShowErrorToast()) {
                return
            }
            mailInfoViewModel.markMessageAsRedFlag(itemData, !itemData.isRedFlag())
                .observe(lifecycleOwner) {
                    onRedFlagResult(itemData, holder, it)
                }
            // This runs before the result arrives, so the flag still holds its old value. Example:
            // an unflagged mail logs click_set_flag_list.
            if (!itemData.isRedFlag()) {
                EventTracker.trackEvent("click_set_flag_list")
            } else {
                EventTracker.trackEvent("click_cancel_flag_list")
            }
        }

        /**
         * SUCCESS flips the local flag and redraws the icon. ERROR shows a network message when
         * offline and a generic failure otherwise. Any other status is ignored.
         */
        private fun ContactMessageAdapter.onRedFlagResult(
            itemData: MessageListModel,
            holder: BaseViewHolder, resource: Resource<*>
        ) {
            when {
                resource.status == Status.SUCCESS -> {
                    itemData.setRedFlag(!itemData.isRedFlag())
                    dealRedFlag(holder, itemData)
                }
                resource.status == Status.ERROR -> {
                    if (!isNetworkConnected()) {
                        showFailInfo(getString(R.string.core__s_net_exception_operate_fail))
                    } else {
                        toastFailure(AppContext.getString(R.string.core__s_operate_fail))
                    }
                }
            }
        }
    }
}
