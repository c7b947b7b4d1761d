/*
 * Binds customer mail rows in a RecyclerView, one MessageListModel per row, showing the sender or
 * recipients with an avatar, read state, subject, time, attachments, tags and the red-flag and
 * replied markers. doBind runs a fixed sequence of private helpers, and each one sets its own
 * group of views, so a recycled row is overwritten by every binding. Tapping the red-flag icon
 * sends a toggle request through mailInfoViewModel and observes the result with fragment as the
 * lifecycle owner. Only when that request succeeds does it flip the model's flag and redraw the
 * icon. Tapping the row content opens MessageDetailActivity. The mutable loadState decides whether
 * the last row shows the bottom footer, so callers must update it before the list is rebound.
 */
package com.netease.android.flamingo.mail.export.clientwanglai

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment

import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.aroundSublist
import com.netease.android.core.extension.getString
import com.netease.android.core.http.Status
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.checkNetAndShowErrorToast
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.core.util.showFailInfo
import com.netease.android.core.views.AvatarView
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.ui.views.AttachedLayout
import com.netease.android.flamingo.common.util.combineMailAddress
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.common.util.showReceivedPersonText
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.generateFileData
import com.netease.android.flamingo.mail.data.model.isValidAttachment
import com.netease.android.flamingo.mail.message.dealHeadImage
import com.netease.android.flamingo.mail.message.detail.MessageDetailActivity
import com.netease.android.flamingo.mail.message.receivermessage.composeFrom
import com.netease.android.flamingo.mail.message.tag.MailCellTagView
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModel

/**
 * fragment supplies the lifecycle for red-flag observations and the context for toasts and for
 * starting the detail screen. The default RefreshEmpty state keeps the footer hidden on every row.
 */
class CustomerMailAdapter(
    var fragment: Fragment,
    var mailInfoViewModel: MailInfoViewModel,
    var loadState: CustomerViewModel.LoadState = CustomerViewModel.LoadState.RefreshEmpty
) : BaseRecyclerAdapter<MessageListModel>() {

    /**
     * Every viewType inflates the same row layout.
     */
    override fun getView(parent: ViewGroup, viewType: Int): View {
        val view = inflate(R.layout.mail__item_customer, parent)

        return view
    }

    override fun doBind(
        holder: BaseViewHolder,
        position: Int,
        itemData: MessageListModel,
        viewType: Int
    ) {
        // An index of -1 means there is no valid position, so nothing is bound and the row keeps
        // its earlier content.
        if (position == -1) {
            return
        }
        holder.apply {
            dealRedFlag(this, itemData)

            setReadText(this, itemData)
            // A null or empty subject falls back to the no-summary string, so the subject line is
            // never left blank.
            setText(
                R.id.tv_mail_subject,
                if (itemData.subject.isNullOrEmpty()) getString(R.string.core__s_no_summary) else itemData.subject
            )
            setSubject(this, itemData)
            //时间
            dealTime(itemData, this)
            dealRedFlagAction(this, itemData)
            //附件
            dealAnnex(itemData, this.getView(R.id.attach_container) as AttachedLayout)
            dealClickAction(this, itemData)
            handleReplyFlag(this, itemData)
            // The footer depends on the row's position and on itemCount, so it must be decided per
            // bind and not cached.
            handleShowBottomWithButton(position, this)
            dealSchedulerCompose(this, itemData)
            // 聚合标签
            dealMailTag(holder, itemData)
        }
    }

    /**
     * 显示底部刷新
     */
    private fun handleShowBottomWithButton(position: Int, holder: BaseViewHolder) {
        // Only the two load-more end states count. With 20 items and LoadMoreEmpty, position 19
        // shows ll_bottom and positions 0 to 18 hide it. Under any refresh state every row hides
        // it.
        var isLoadBefAll =
            loadState == CustomerViewModel.LoadState.LoadMoreEmpty ||
                    CustomerViewModel.LoadState.LoadMoreNotFull == loadState
        if (position == itemCount - 1 && isLoadBefAll) {
            holder.getView<View>(R.id.ll_bottom).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.ll_bottom).visibility = View.GONE
        }
    }

    private fun dealSchedulerCompose(
        it: BaseViewHolder,
        itemData: MessageListModel
    ) {
        (it.getView(R.id.iv_scheduler) as ImageView).apply {
            // The scheduler icon is hidden for every item, whatever itemData holds.
            visibility = View.GONE
        }
    }

    private fun setReadText(holder: BaseViewHolder, itemData: MessageListModel) {
        when (itemData.fid) {
            // For fid 2 and 3, the same values that make setSubject show recipients, the read dot
            // is always hidden and the name uses text_h1_1, the read style.
            2, 3 -> {
                holder.setGone(R.id.read_flag, true)
                TextViewCompat.setTextAppearance(
                    holder.getView(R.id.tv_receiver_sender) as TextView,
                    R.style.text_h1_1
                )
            }

            else -> {
                // For other folders, an unread item shows the dot and switches the name to
                // text_h1_2.
                holder.setGone(R.id.read_flag, itemData.isRead())
                TextViewCompat.setTextAppearance(
                    holder.getView(R.id.tv_receiver_sender) as TextView,
                    if (itemData.isRead()) R.style.text_h1_1 else R.style.text_h1_2
                )
            }
        }
    }

    // 处理标签
    private fun dealMailTag(holder: BaseViewHolder, mailModel: MessageListModel) {
        var mailTagView = holder.getView(R.id.tag_view) as MailCellTagView
        val tagList = mutableListOf<String>()
        // A null tag list becomes an empty list, so setData always receives a list and stale tags
        // from a recycled row are cleared.
        mailModel.tag?.let { tagList.addAll(it) }
        // The literal "%st_sys_fake%" entry is dropped before the tags are displayed.
        mailTagView.setData(tagList.filter { it != "%st_sys_fake%" }.toMutableList())
    }

    private fun setSubject(holder: BaseViewHolder, itemData: MessageListModel) {
        // fid 2 or 3 shows the recipients from `to`. Every other fid shows the sender built by
        // composeFrom.
        if (itemData.fid == 3 || itemData.fid == 2) {
            dealSubjectHasSendReceiver(holder, itemData)
            return
        }
        dealSubjectOther(holder, itemData)
    }


    private fun dealSubjectHasSendReceiver(holder: BaseViewHolder, itemData: MessageListModel) {
        // With no recipient, the default head image and a transparent background replace whatever
        // avatar the recycled row held.
        if (itemData.to.isNullOrBlank()) {//没有接收者
            holder.setText(R.id.tv_receiver_sender, getString(R.string.common__s_no_receiver))
            val avatarView = holder.getView(R.id.head_view) as ImageView
            avatarView.setImageResource(R.drawable.default_head)
            avatarView.setBackgroundColor(Color.TRANSPARENT)
            return
        }
        val toAddressList = fetchMailAddressList(itemData.to)
        // The display text and the avatar both come from the same parsed address list, so they
        // always describe the same people.
        val receivedPersonText = showReceivedPersonText(toAddressList)
        holder.setText(R.id.tv_receiver_sender, receivedPersonText)
        val avatarView = holder.getView(R.id.head_view) as AvatarView
        dealHeadImage(toAddressList, avatarView, itemData.toHeadUrlMap)
    }

    private fun dealSubjectOther(holder: BaseViewHolder, itemData: MessageListModel) {
        // toSet keeps the first-seen order while dropping repeats, so [a, b, a] becomes [a, b] for
        // both the text and the avatar.
        val addressList = fetchMailAddressList(composeFrom(itemData)).toSet().toList()
        val from = combineMailAddress(addressList)
        holder.setText(R.id.tv_receiver_sender, from)
        val avatarView = holder.getView(R.id.head_view) as AvatarView
        dealHeadImage(addressList, avatarView, itemData.fromHeadUrlMap)
    }

    private fun dealTime(itemData: MessageListModel, holder: BaseViewHolder) {
        val sentDate = itemData.sentDate
        // A null sentDate clears the time text, so the previous item's time does not remain on the
        // row.
        if (sentDate != null) {
            val time = TimeFormatter.timeDescriptionFromNow(sentDate)
            holder.setText(R.id.sendTime, time)
        } else {
            holder.setText(R.id.sendTime, "")
        }
    }

    private fun dealAnnex(itemData: MessageListModel, attachContainer: AttachedLayout) {
        // When attachments is null the container is reset to empty. Otherwise only entries passing
        // isValidAttachment reach generateFileData, keyed by the message id, even if the filter
        // leaves nothing.
        if (itemData.attachments == null) {
            attachContainer.resetData(null)
        } else {
            val realAttachs =
                itemData.attachments?.filter { attach -> attach.isValidAttachment() }
            attachContainer.resetData(generateFileData(realAttachs, itemData.id))
        }
    }

    private fun handleReplyFlag(holder: BaseViewHolder, model: MessageListModel) {
        // Visibility is set in both directions so that recycled rows lose a stale replied marker.
        holder.getView<View>(R.id.reply_flag).visibility = if (model.isReplied()) View.VISIBLE else View.GONE
    }

    private fun dealClickAction(holder: BaseViewHolder, itemData: MessageListModel) {
        // The listener goes on the content child and captures this bind's itemData. The next bind
        // replaces it.
        holder.itemView.findViewById<View>(R.id.content).setOnClickListener {
            dealItemClickOnNormal(itemData)
        }
    }

    private fun dealRedFlagAction(holder: BaseViewHolder, itemData: MessageListModel) {
        holder.getView<View>(R.id.red_container).setOnClickListener {
            // When offline, checkNetAndShowErrorToast returns false, so no request is sent and no
            // event is tracked.
            if (!checkNetAndShowErrorToast()) {
                return@setOnClickListener
            }
            // The request asks for the opposite of the current flag. The model is changed only on
            // SUCCESS, so after a failure the icon still matches the server state it last knew.
            mailInfoViewModel.markMessageAsRedFlag(itemData, !itemData.isRedFlag())
                .observe(fragment) { resource ->
                    if (resource.status == Status.SUCCESS) {
                        // The flip happens here before the redraw, because dealRedFlag reads the
                        // flag from the model.
                        itemData.setRedFlag(!itemData.isRedFlag())
                        dealRedFlag(holder, itemData)
                    } else if (resource.status == Status.ERROR) {
                        // On failure, a lost connection produces the network-specific message, and
                        // any other error produces the generic operate-failed toast.
                        if (!isNetworkConnected()) {
                            showFailInfo(
                                getString(
                                    R.string.core__s_net_exception_operate_fail
                                )
                            )
                        } else {
                            toastFailure(
                                fragment.requireContext()
                                    .getString(R.string.core__s_operate_fail)
                            )
                        }
                    }
                }
            // Runs as soon as the click is handled, without waiting for the request, so exactly
            // one event is logged per click. The flag still holds its value from before the click.
            EventTracker.trackEvent(
                if (!itemData.isRedFlag()) {
                    "click_set_flag_list"
                } else {
                    "click_cancel_flag_list"
                }
            )
        }
    }

    /**
     * The icon is chosen purely from isRedFlag, both during binding and after a successful toggle.
     */
    private fun dealRedFlag(it: BaseViewHolder, itemData: MessageListModel) {
        (it.getView(R.id.is_red) as ImageView).setImageResource(
            when (itemData.isRedFlag()) {
                true -> R.drawable.youxiang_hongqi2_16
                false -> R.drawable.youxiang_hongqi_16
            }
        )
    }

    /**
     * Returns -1 when no item has targetID. When ids repeat, the first match wins.
     */
    fun findModelIndexInAdapter(targetID: String): Int {
        return dataList.indexOfFirst {
            it.id == targetID
        }
    }

    /**
     * The index is searched by id at click time rather than taken from the bind position, so it
     * reflects dataList as it stands when the row is tapped. That index and 50 are passed to
     * aroundSublist to build the list handed to the detail screen.
     */
    private fun dealItemClickOnNormal(itemData: MessageListModel) {
        MessageDetailActivity.start(
            fragment.requireContext(),
            itemData.fid,
            dataList.aroundSublist(dataList.indexOfFirst {
                it.id == itemData.id
            }, 50),
            startMessageId = itemData.id,
            stReqId = ""
        )
        // Tracked after the detail screen is started, once per tap on a non-draft row.
        EventTracker.trackEvent("click_mail_notdraft_list")
    }


}
