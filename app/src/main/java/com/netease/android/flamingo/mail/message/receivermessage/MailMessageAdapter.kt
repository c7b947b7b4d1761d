/*
 * Binds mail-list rows for a RecyclerView and routes each tap, long press and swipe on a row to a
 * view-model call or a screen. doBind runs a fixed chain of deal* helpers. Each helper sets both
 * the shown and the hidden state of its views, because rows are recycled. Most helpers branch on
 * the current folder id from iFidOwner, the list kind from itemSelectItemOwner and the editState
 * flag. Network actions observe their result on lifecycleOwner, then patch the item model and
 * either redraw or remove its row. Edit state is shared with the host through msgCheckedAction,
 * which is told when edit state starts, when it ends, and whenever the number of checked rows
 * changes.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.aroundSublist
import com.netease.android.core.extension.clipToRoundCorner
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.stringTrimAll
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.core.util.nowMillis
import com.netease.android.core.util.checkNetAndShowErrorToast
import com.netease.android.core.util.showFailInfo
import com.netease.android.core.util.showSuccessInfo
import com.netease.android.core.views.AvatarView
import com.netease.android.core.views.recycleritem.ConfirmDeletedButton
import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.SettingHelper
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.AttachedLayout
import com.netease.android.flamingo.common.ui.views.CirclePercentView
import com.netease.android.flamingo.common.util.combineMailAddress
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.common.util.showReceivedPersonText
import com.netease.android.flamingo.mail.MailConfigManager
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment
import com.netease.android.flamingo.mail.data.model.AttachmentModel
import com.netease.android.flamingo.mail.data.model.EditModel
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.generateFileData
import com.netease.android.flamingo.mail.data.model.isValidAttachment
import com.netease.android.flamingo.mail.data.waimao.WaimaoAttachmentWrapper
import com.netease.android.flamingo.mail.data.waimao.WaimaoMessageAttachmentHelper
import com.netease.android.flamingo.mail.data.waimao.WaimaoMessageDetailActivity
import com.netease.android.flamingo.mail.message.canShowReadState
import com.netease.android.flamingo.mail.message.dealHeadImage
import com.netease.android.flamingo.mail.message.detail.MessageDetailActivity
import com.netease.android.flamingo.mail.message.detail.ReadStatusHelper
import com.netease.android.flamingo.mail.message.detail.attachment.AttachmentPreviewActivity
import com.netease.android.flamingo.mail.message.receivermessage.event.MessageEventDispatcher
import com.netease.android.flamingo.mail.message.receivermessage.top.CurrentSelectOwner
import com.netease.android.flamingo.mail.message.receivermessage.top.CusSelectItemData
import com.netease.android.flamingo.mail.message.receivermessage.top.FilterOwner
import com.netease.android.flamingo.mail.message.receivermessage.top.StarSelectItemData
import com.netease.android.flamingo.mail.message.receivermessage.top.SubSelectItemData
import com.netease.android.flamingo.mail.message.tag.MailCellTagView
import com.netease.android.flamingo.mail.message.writemessage.CancelEmailTaskManager
import com.netease.android.flamingo.mail.message.writemessage.ComposeStater
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModel
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModel
import com.netease.android.flamingo.mail.views.later.LaterTimePickerSheetDialog
import com.netease.android.flamingo.resource.tool.tintSvg

/**
 * The adapter keeps no copy of the folder or list selection. It reads them again through iFidOwner
 * and itemSelectItemOwner on every bind, so a change of folder takes effect the next time rows are
 * bound. filter is read only by pageFrom.
 */
class MailMessageAdapter(
    val mContext: Context,
    val loadingDialog: ILoadingDialog,
    val lifecycleOwner: LifecycleOwner,
    val trimFilterMessage: MessageEventDispatcher.ITrimFilterMessage,
    val msgCheckedAction: IMessageCheckedAction,
    val iFidOwner: IFidOwner,
    val itemSelectItemOwner: CurrentSelectOwner,
    val filterOwner: FilterOwner,
    val arriveBottom: IArriveBottom,
    val mailInfoViewModel: MailInfoViewModel,
    val messageDetailVM: MessageDetailViewModel,
    val toolLoadingOwner: IToolLoadingOwner,  // 加载中时忽略条目点击
    val filter: Int,
    val loadFold: Function0<Unit>,
    val disableSwipe: Boolean // 是否禁用侧滑
) : BaseRecyclerAdapter<MessageListModel>(), MessageCellHelper.StickTopListener {

    /**
     * View-type constants; getView inflates the same row layout whatever viewType it is given.
     */
    companion object {
        const val TYPE_HEADER = 0x00000011

        const val TYPE_NORMAL = 0x00000010
    }

    /**
     * Host callback for the footer's back-to-inbox button and for reloading the deferred count.
     * Every call goes through ?., so nothing happens while it is null.
     */
    var mBottomClickListener: MessageListFragment.BottomClickListener? = null

    // 当前是否处于编辑状态
    private var editState: Boolean = false

    /**
     * 检验编辑状态
     */
    @get:JvmName("checkEditState")
    var checkEditState
        get() = editState
        set(value) {
            // editState is true while rows show checkboxes instead of avatars; a long press
            // toggles it and many bind steps read it. Setting it through checkEditState (seen from
            // Java as checkEditState()) only stores the flag. Rows change once they are rebound,
            // so a caller has to notify the adapter itself.
            editState = value
        }

    /**
     * Fills the attachment chips of a row and sets what a chip tap opens.
     */
    private fun dealAnnex(itemData: MessageListModel, attachContainer: AttachedLayout) {
        // For a threaded row, when isCoreMailAccount() is true, the chips come from the first
        // message in the thread. In every other case they come from the row's own attachments, and
        // a null list counts as empty.
        val attachmentList: List<AttachmentModel> = if (itemData.isThreadMessage()) {
            when {
                AccountManager.isCoreMailAccount() -> {
                    itemData.threadMessages?.firstOrNull()?.attachments ?: mutableListOf()
                }
                else -> {
                    itemData.attachments ?: mutableListOf()
                }
            }
        } else {
            itemData.attachments ?: mutableListOf()
        }
        // An empty list clears the chips with null. Otherwise only attachments passing
        // isValidAttachment go to generateFileData, so a list whose entries all fail the check
        // reaches resetData as an empty filtered list, not as null.
        if (attachmentList.isEmpty()) {
            attachContainer.resetData(null)
        } else {
            val attachList = attachmentList.filter { it.isValidAttachment() }
            attachContainer.resetData(generateFileData(attachList, itemData.id))
        }

        // The listener is replaced on every bind, so it captures the item now shown in this
        // recycled row.
        attachContainer.setAttachClickListener(object : AttachedLayout.OnAttachClickListener {
            override fun onAttachClick(fileData: AttachedLayout.FileData) {
                    // A chip carries only the id, mail id, length and title. The rest of
                    // MailAttachment gets fixed defaults: empty strings, estimateSize -1, not
                    // inlined, no file location. Missing chip values become "" or a length of 0.
                    val mailAttachment = MailAttachment(
                        id = fileData.attachmentID ?: "",
                        mailId = fileData.mailID ?: "",
                        contentLength = fileData.contentLength ?: 0L,
                        contentLocation = "",
                        contentType = "",
                        encoding = "",
                        estimateSize = -1L,
                        filename = fileData.textTitle ?: "",
                        inlined = false,
                        isMsg = false,
                        fileLocation = null
                    )
                    // Team and customer lists open the file through the waimao helper, which also
                    // receives the message owner. Every other list opens AttachmentPreviewActivity
                    // and records the card-click event.
                    if (isIsSubMailList() || isInCusMailList()) {
                        val wrapper = WaimaoAttachmentWrapper(mailAttachment, itemData.owner)
                        WaimaoMessageAttachmentHelper.goWaimaoAttachmentPreview(
                            requireContext(),
                            wrapper
                        )
                    } else {
                        AttachmentPreviewActivity.start(
                            attachContainer.context,
                            mailAttachment.mailId,
                            mailAttachment
                        )
                        EventTracker.trackEvent("click_attachmentCard_mailListPage")
                    }
            }
        })
    }

    /**
     * Single tap on the row content. Taps are dropped while toolLoadingOwner reports loading. In
     * edit state a tap only toggles the row's selection.
     */
    private fun onItemClick(itemData: MessageListModel, holder: BaseViewHolder, itemView: View) {
        if (toolLoadingOwner.isLoading()) {
            return
        }
        if (!editState) {
            itemView.setBackgroundColor(AppContext.getColor(R.color.c_F0F0F1))
            // The grey press colour is reset to transparent after 500 ms, whichever screen the tap
            // opens.
            itemView.postDelayed({ itemView.setBackgroundColor(AppContext.getColor(R.color.color_transparent)) }, 500)

            // Team and customer lists always open the waimao detail screen and return before the
            // draft check. Each list kind sends its own event, with the host's first and second
            // filter menus as parameters.
            if (isIsSubMailList() || isInCusMailList()) {
                WaimaoMessageDetailActivity.start(
                    requireContext(),
                    itemData.owner,
                    itemData.id
                )
                if (isIsSubMailList()) {
                    EventTracker.trackEvent(
                        "app_waimao_mail_teamMail_detail", mapOf(
                            "sendtype" to filterOwner.firstMenu()
                        )
                    )
                }
                if (isInCusMailList()) {
                    EventTracker.trackEvent(
                        "app_waimao_mail_customerMail_detail", mapOf(
                            "contacts" to filterOwner.firstMenu(),
                            "sendtype" to filterOwner.secondMenu()
                        )
                    )
                }
                return
            }
            // 草稿
            if (itemData.fid == 2) {
                // This test uses the item's own fid, not the folder being shown. A draft row
                // therefore restores into the editor in any regular list.
                dealItemClickOnDraft(itemData)
                return
            }
            dealItemClickOnNormal(itemData)
        } else {
            dealItemClickOnEdit(itemData, holder)
        }
    }

    /**
     * Rows of the first group get a full-width divider (left margin 0); every other row is
     * indented by 68 dp. Assigning layoutParams back makes the view lay out again with the new
     * margin.
     */
    private fun dealDivider(itemData: MessageListModel, holder: BaseViewHolder) {
        val bottomDivider = holder.getView<View>(R.id.bottom_divider)
        val layoutParams = bottomDivider.layoutParams
        val marginParams = layoutParams as ViewGroup.MarginLayoutParams
        if (itemData.isFirstGroup) {
            marginParams.leftMargin = 0
        } else {
            marginParams.leftMargin = 68.dp2px()
        }

        bottomDivider.layoutParams = marginParams
    }

    /**
     * Recipient line for a draft row. With no To value it shows the no-receiver text and hands
     * loadAvatar an empty list and a null model.
     */
    private fun dealDraftHasSendReceiver(holder: BaseViewHolder, itemData: MessageListModel) {
        if (itemData.to.isNullOrBlank()) {
            holder.setText(R.id.tv_receiver_sender, getString(R.string.common__s_no_receiver))
            loadAvatar(emptyList(), holder.getView(R.id.head_view), null)
        } else {
            // Blank personal names are filled from toDisplayName keyed by address, or set to ""
            // when the map has no entry. The text is then prefixed with the one-recipient label
            // plus a colon when isShowOneRcpt() holds, and with the To label otherwise.
            val mailList = fetchMailAddressList(itemData.to!!)
            // 个人名称可能为空，即，第一步没存到值，这里赋值一下
            mailList.forEach {
                if (it.personal.isNullOrBlank()) {
                    it.personal = itemData.toDisplayName?.get(it.address) ?: ""
                }
            }
            val result = if (itemData.isShowOneRcpt()) {
                showReceivedPersonText(
                    mailList,
                    "${AppContext.getString(R.string.mail__show_one_rept_text)}:"
                )
            } else {
                showReceivedPersonText(mailList, AppContext.getString(R.string.common__s_to))
            }
            holder.setText(R.id.tv_receiver_sender, result)
            val loadHead = holder.getView<AvatarView>(R.id.head_view)
            loadAvatar(mailList, loadHead, itemData)
        }
    }

    /**
     * Sets up the delete button revealed by swiping from right to left. Team, customer and star
     * lists return at once, and doBind disables swiping for them too. Folder -3 hides the button,
     * folder 4 labels it delete-forever, and any other folder shows plain delete. The confirm
     * handler receives the holder, this adapter and the item.
     */
    private fun dealDragFromRightToLeft(holder: BaseViewHolder, itemData: MessageListModel) {
        if (isIsSubMailList() || isInCusMailList() || isStarMailList()) {
            return
        }
        if (fetchOutFid() == -3) {
            holder.getView<ConfirmDeletedButton>(R.id.delete).visibility = View.GONE
        } else if (fetchOutFid() == 4) {
            // 该文件夹下为永久删除
            holder.getView<ConfirmDeletedButton>(R.id.delete).visibility = View.VISIBLE
            holder.getView<ConfirmDeletedButton>(R.id.delete)
                .setNormalText(getString(R.string.mail__delete_forever))
        } else {
            holder.getView<ConfirmDeletedButton>(R.id.delete).visibility = View.VISIBLE
            holder.getView<ConfirmDeletedButton>(R.id.delete)
                .setNormalText(getString(R.string.core__delete))
        }
        holder.getView<ConfirmDeletedButton>(R.id.delete)
            .setOnConfirmClick(SwipeDeleteListener(holder, this, itemData))
    }

    /**
     * Edit state swaps the avatar for a checkbox and shows the selected or unselected mark from
     * itemData.selected, on a tinted background when selected. Outside edit state the background
     * returns to white. The avatar is shown again only when MailConfigManager allows avatars.
     */
    private fun dealEditCheck(holder: BaseViewHolder, itemData: MessageListModel) {
        if (editState) {
            holder.getView<AvatarView>(R.id.head_view).visibility = View.GONE
            holder.getView<View>(R.id.checkbox).visibility = View.VISIBLE
            if (itemData.selected) {
                holder.itemView.setBackgroundResource(R.color.color_fill_2)
                holder.getView<View>(R.id.v_select).visibility = View.VISIBLE
                holder.getView<View>(R.id.v_un_select).visibility = View.GONE
            } else {
                holder.itemView.setBackgroundResource(R.color.white)
                holder.getView<View>(R.id.v_select).visibility = View.GONE
                holder.getView<View>(R.id.v_un_select).visibility = View.VISIBLE
            }

        } else {
            holder.itemView.setBackgroundResource(R.color.white)
            holder.getView<View>(R.id.checkbox).visibility = View.GONE
            if (MailConfigManager.showAvatar()) {
                holder.getView<AvatarView>(R.id.head_view).visibility = View.VISIBLE
            }
        }
    }

    private fun dealFinishTask(itemData: MessageListModel, holder: BaseViewHolder) {
        // The task label appears only for task mails outside aggregated mode, and never in team or
        // customer lists.
        if (itemData.isTask() && !SettingHelper.isAggregated() && !isInCusMailList() && !isIsSubMailList()) {
            holder.getView<View>(R.id.task_lable).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.task_lable).visibility = View.GONE
        }
    }

    /**
     * Builds the sender/recipient line and avatar from the current folder. Folder 3 lists
     * recipients, folder 2 lists draft recipients, and any other folder lists senders. The star
     * flag is hidden first on every bind; only the sender path can show it again.
     */
    private fun dealHeadViewHandPersons(holder: BaseViewHolder, itemData: MessageListModel) {
        if (!MailConfigManager.showAvatar()) {
            holder.getView<AvatarView>(R.id.head_view).visibility = View.GONE
        }
        holder.getView<View>(R.id.iv_star_flag).visibility = View.GONE
        when {
            // 已发送
            fetchOutFid() == 3 -> {
                dealSubjectHasSendReceiver(holder, itemData)
            }
            // 草稿
            fetchOutFid() == 2 -> {
                dealDraftHasSendReceiver(holder, itemData)
            }
            else -> {
                dealOtherHeadViewHandPersons(holder, itemData)
            }
        }
    }

    /**
     * 对草稿点击事件的处理，恢复草稿后进入草稿编辑
     */
    private fun dealItemClickOnDraft(itemData: MessageListModel) {
        // The dialog stays up until the restore result arrives. onDraftRestored hides it on each
        // emission, before the status is checked.
        loadingDialog.showLoadingDialog()
        messageDetailVM.restoreDraft(itemData.id).observe(
            lifecycleOwner
        ) { onDraftRestored(itemData, it) }
    }

    /**
     * A null result shows the generic failure toast. ERROR shows the open-failure toast. Any other
     * status only hides the dialog.
     */
    private fun onDraftRestored(itemData: MessageListModel, result: Resource<*>?) {
        loadingDialog.hideLoadingDialog()
        if (result == null) {
            toastFailure(getString(R.string.core__s_operate_fail))
            return
        }
        if (result.status == Status.SUCCESS) {
            (result.data as EditModel?)?.apply {
                // The editor gets the parsed To, Cc and Bcc lists and the draft body. Attachments
                // whose name ends in .ics are left out. The send time is the item's sentDate in
                // millis, or now when it has none, and showOneRcpt counts as false when null.
                ComposeStater.openDraft(requireContext(),
                    id,
                    subject,
                    MailAddress.parse(to),
                    MailAddress.parse(cc),
                    MailAddress.parse(bcc),
                    content,
                    messageDetailVM.fetchAttachment(this)
                        .filter {
                            // 不带上 .ics 附件
                            !it.name.endsWith(".ics")
                        }
                        .mapIndexed { _, aModel ->
                            aModel.covert2EditAttachment().also {
                                // Each converted attachment gets the draft id as its mailID.
                                it.mailID = id
                            }
                        },
                    itemData.isScheduleDelivery,
                    itemData.sentDate?.let { TimeFormatter.dateToMillis(it) } ?: nowMillis(),
                    showOneRcpt ?: false)
            }
        } else if (result.status == Status.ERROR) {
            toastFailure(getString(R.string.core__s_open_fail))
        }
    }

    /**
     * In edit state a tap flips the selection, tells the host the count changed, and redraws only
     * this row's check views.
     */
    private fun dealItemClickOnEdit(itemData: MessageListModel, holder: BaseViewHolder) {
        itemData.selected = !itemData.selected
        msgCheckedAction.checkedItemNumbersChanged()
        dealEditCheck(holder, itemData)
    }

    /**
     * Opens the detail screen with a slice of the list around the tapped row. The slice comes from
     * aroundSublist with the row index and 50. indexOfFirst gives -1 when no row has this id, and
     * that -1 is passed on unchanged.
     */
    private fun dealItemClickOnNormal(itemData: MessageListModel) {
        val fid = itemData.fid
        val position = getDataList().indexOfFirst { it.id == itemData.id }
        MessageDetailActivity.start(
            requireContext(),
            fid,
            getDataList().aroundSublist(position, 50),
            itemData.id,
            itemData.isThreadMessage(),
            pageFrom()
        )
        // The draft and non-draft click events follow the current folder. The countdown event
        // fires only for an item of fid 3, shown in folder 3, that still has pending cancel data.
        if (fetchOutFid() == 2) {
            EventTracker.trackEvent("click_mail_draft_list")
        } else {
            EventTracker.trackEvent("click_mail_notdraft_list")
        }

        if (itemData.fid == 3
            && fetchOutFid() == 3
            && CancelEmailTaskManager.getCancelData(itemData.id, itemData.tid) != null
        ) {
            EventTracker.trackEvent("click_countDownMail_outBox")
        }
    }


    /**
     * Sets up the defer ("later") marker, its swipe action and its click.
     */
    private fun dealLater(itemData: MessageListModel, holder: BaseViewHolder) {
        // Folder -9 and team or customer lists hide all three defer views and return early.
        if (fetchOutFid() == -9 ||
            isIsSubMailList() || isInCusMailList()
        ) {
            holder.getView<View>(R.id.v_mail_mark_later).visibility = View.GONE
            holder.getView<View>(R.id.later_container).visibility = View.GONE
            holder.getView<View>(R.id.is_later).visibility = View.GONE
            return
        } else {
            holder.getView<View>(R.id.v_mail_mark_later).visibility = View.VISIBLE
        }

        // A deferred item shows the done action and an is_later icon that changes once
        // isDeferExpired() holds. Clicking then completes the defer. A non-deferred item hides the
        // container, and clicking opens the time picker.
        if (itemData.isDefer()) {
            holder.getView<TextView>(R.id.tv_later).text = AppContext.getString(R.string.mail__later_dealed)
            holder.getView<ImageView>(R.id.is_later).apply {
                this.visibility = View.VISIBLE
                setImageResource(
                    if (itemData.isDeferExpired()) {
                        R.drawable.im_shaohouchuli3_20
                    } else {
                        R.drawable.im_shaohouchuli2_20
                    }
                )
            }
            holder.getView<ImageView>(R.id.iv_later).setImageDrawable(
                R.drawable.im_yichuli_20.tintSvg(R.color.white)
            )
            holder.getView<FrameLayout>(R.id.later_container).visibility = View.VISIBLE
            holder.getView<View>(R.id.v_mail_mark_later).setOnClickListener {
                onLaterCompleteClick(itemData, holder, it)
            }
        } else {
            holder.getView<FrameLayout>(R.id.later_container).visibility = View.GONE
            holder.getView<TextView>(R.id.tv_later).text = AppContext.getString(R.string.mail__later_deal)
            holder.getView<ImageView>(R.id.iv_later).setImageDrawable(
                R.drawable.im_shaohouchuli_20.tintSvg(R.color.white)
            )
            holder.getView<View>(R.id.v_mail_mark_later).setOnClickListener {
                onLaterClick(itemData, holder, it)
            }
        }

        // In aggregated mode, except in folder -3, a thread holding more than one message hides
        // both the swipe action and the icon. A single-message row keeps the action visible.
        if (SettingHelper.isAggregated() && fetchOutFid() != -3) {
            if (itemData.threadMessageCount > 1) {
                holder.getView<View>(R.id.v_mail_mark_later).visibility = View.GONE
                holder.getView<View>(R.id.is_later).visibility = View.GONE
            } else {
                holder.getView<View>(R.id.v_mail_mark_later).visibility = View.VISIBLE
            }
        }

        // With swiping disabled the icon is always hidden, whatever the steps above set.
        if (disableSwipe) {
            holder.getView<View>(R.id.is_later).visibility = View.GONE
        }
    }

    /**
     * Clears the defer state through markDeferWithId for this one id, with the fixed arguments
     * false, false and null.
     */
    private fun onLaterCompleteClick(itemData: MessageListModel, holder: BaseViewHolder, view: View) {
        EventTracker.trackEvent("click_mailList_set_as_completed")
        mailInfoViewModel.markDeferWithId(
            listOf(itemData.id),
            false,
            false,
            null
        ).observe(lifecycleOwner) { onLaterCompleteResult(itemData, holder, it) }
    }

    /**
     * On success the model's defer flag is cleared, the swipe menu closes, and the row is removed
     * in folder -3 or redrawn elsewhere. After that the host reloads the deferred count. The index
     * is looked up by id when the result arrives; -1 leaves the list untouched.
     */
    private fun onLaterCompleteResult(itemData: MessageListModel, holder: BaseViewHolder, result: Resource<*>) {
        if (result.isSuccess) {
            itemData.setDefer(false)
            toastSuccess(AppContext.getString(R.string.mail__later_dealed))
            (holder.getView(R.id.swipeLayout) as SwipeMenuLayoutAndRight).smoothClose()
            val index = findModelIndexInAdapter(itemData.id)
            if (index != -1) {
                if (fetchOutFid() == -3) {
                    remove(index)
                } else {
                    notifyItemChanged(index)
                }
            }
            mBottomClickListener?.loadPageDeferCount()
        } else {
            toastFailure(AppContext.getString(R.string.core__s_net_exception_operate_fail))
        }
    }

    private fun onLaterClick(itemData: MessageListModel, holder: BaseViewHolder, view: View) {
        EventTracker.trackEvent("click_mailList_todo_setting")
        // The picker gets the current time plus 4 × 60 × 1000 = 240,000 ms (four minutes) as its
        // starting time. LaterTimeCallback receives the adapter, the item, the holder and the
        // view.
        LaterTimePickerSheetDialog(
            requireContext(), nowMillis() + 4 * 60 * 1000, itemData
        ).show(LaterTimeCallback(this, itemData, holder, view))
    }

    /**
     * The long press is always consumed (true), so it never falls through to a click, even when it
     * does nothing.
     */
    private fun onLongClick(
        itemData: MessageListModel,
        holder: BaseViewHolder,
        itemView: View
    ): Boolean {
        if (disableSwipe) {
            // 禁用侧滑时，长按也不响应
            return true
        }
        if (isIsSubMailList() || isInCusMailList() || isStarMailList()) {
            // 这些列表下不进入编辑态
            return true
        }
        // Entering edit state selects the pressed row and redraws only that row. Leaving it tells
        // the host and rebinds every row, so all checkboxes give way to avatars again.
        editState = !editState
        if (editState) {
            msgCheckedAction.enterEditState()
            itemData.selected = true
            dealEditCheck(holder, itemData)
            msgCheckedAction.checkedItemNumbersChanged()
        } else {
            msgCheckedAction.exitEditState()
            notifyDataSetChanged()
        }
        EventTracker.trackEvent("press_mail_list")
        return true
    }

    /**
     * A null or blank summary shows the no-content text. Otherwise the summary goes through
     * stringTrimAll before display.
     */
    private fun dealMailSummary(itemData: MessageListModel, holder: BaseViewHolder) {
        val tvSummary = holder.getView<TextView>(R.id.tv_mail_summary)
        tvSummary.visibility = View.VISIBLE

        if (itemData.summary.isNullOrBlank()) {
            tvSummary.text = AppContext.getString(R.string.core__s_no_content)
        } else {
            tvSummary.text = itemData.summary?.stringTrimAll()
        }
    }

    private fun dealMailTag(
        holder: BaseViewHolder,
        itemData: MessageListModel
    ) {
        // Tags are hidden in team and customer lists.
        val tagView = holder.getView<MailCellTagView>(R.id.tag_view)
        if (isIsSubMailList() || isInCusMailList()) {
            tagView.visibility = View.GONE
            return
        }

        val labelList = itemData.userTags ?: listOf()

        var currentTagList = labelList

        // 标签列表下不重复展示当前标签
        if (fetchOutFid() == -2 && fetchOutTag() != null) {
            // In folder -2 with a current tag, that tag is dropped from the row's list. For
            // example, tags [A, B] while tag A is selected show only [B].
            currentTagList = labelList.filterNot {
                it == fetchOutTag()
            }.toMutableList()
        }
        tagView.setData(currentTagList)
    }

    private fun dealMailTop(
        holder: BaseViewHolder,
        itemData: MessageListModel
    ) {
        // This adapter is passed twice, as the adapter and as the StickTopListener whose
        // onStickChange reacts to top changes.
        MessageCellHelper.dealCellTop(
            this,
            lifecycleOwner,
            mailInfoViewModel,
            fetchOutFid(),
            holder,
            itemData,
            this
        )
    }

    /**
     * Sender line for received mail. toSet() drops duplicate addresses, judged by MailAddress
     * equality, and keeps the first-seen order. A name from fromDisplayName replaces the parsed
     * personal name only when the map has one for that address.
     */
    private fun dealOtherHeadViewHandPersons(holder: BaseViewHolder, itemData: MessageListModel) {
        val mailList = fetchMailAddressList(composeFrom(itemData)).toSet().toList()
        mailList.forEach {
            if (itemData.fromDisplayName?.get(it.address) != null) {
                it.personal = itemData.fromDisplayName?.get(it.address)
            }
        }
        val result = combineMailAddress(mailList)
        holder.setText(R.id.tv_receiver_sender, result)
        loadAvatar(mailList, holder.getView(R.id.head_view), itemData)
        val mailAdd = mailList.firstOrNull()
        // The star flag appears only when the first sender is in the item's star list and the row
        // is not a thread.
        if (mailAdd != null && itemData.fetchStarEmail()
                .contains(mailAdd.address) && !itemData.isThreadMessage()
        ) {
            holder.getView<View>(R.id.iv_star_flag).visibility = View.VISIBLE
        }
    }

    private fun dealPraise(itemData: MessageListModel, holder: BaseViewHolder) {
        if (itemData.isPraise()) {
            holder.getView<View>(R.id.iv_medal).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.iv_medal).visibility = View.GONE
        }
    }

    /**
     * The read-receipt text is hidden first on every bind. It stays hidden in team or customer
     * lists and when ReadStatusHelper.getAuthority() is 0. It shows only for an item of fid 3 in
     * folder 3 whose readStatus is not blank.
     */
    private fun dealReadStatus(
        itemData: MessageListModel,
        holder: BaseViewHolder
    ) {
        val tvReadStatus = holder.getView<TextView>(R.id.read_status)
        tvReadStatus.visibility = View.GONE
        if (isIsSubMailList() || isInCusMailList()) {
            return
        }
        if (ReadStatusHelper.getAuthority() == 0) {
            return
        }
        if (itemData.fid == 3 && fetchOutFid() == 3
        ) {
            if (!itemData.readStatus.isNullOrBlank()) {
                tvReadStatus.visibility = View.VISIBLE
                tvReadStatus.text = itemData.readStatus
            } else {
                tvReadStatus.visibility = View.GONE
            }
        } else {
            tvReadStatus.visibility = View.GONE
        }
    }

    /**
     * Draws the filled or outlined flag icon from the item's current flag state.
     */
    private fun dealRedFlag(holder: BaseViewHolder, itemData: MessageListModel) {
        holder.getView<ImageView>(R.id.is_red)
            .setImageResource(
                if (itemData.isRedFlag()) {
                    R.drawable.youxiang_hongqi2_16
                } else {
                    R.drawable.youxiang_hongqi_16
                }
            )
    }

    /**
     * In edit state the flag icon is disabled, so it takes no taps even with a listener attached
     * from an earlier bind.
     */
    private fun dealRedFlagAction(holder: BaseViewHolder, itemData: MessageListModel) {
        val clAttach = holder.getView<ImageView>(R.id.is_red)
        if (editState) {
            clAttach.isEnabled = false
        } else {
            clAttach.isEnabled = true
            clAttach.setOnClickListener { onRedFlagClick(itemData, holder, it) }
        }
    }

    /**
     * Stops early with an error toast when checkNetAndShowErrorToast() reports no network.
     * Otherwise it requests the opposite of the current flag.
     */
    private fun onRedFlagClick(itemData: MessageListModel, holder: BaseViewHolder, view: View) {
        if (!checkNetAndShowErrorToast()) {
            return
        }
        mailInfoViewModel.markMessageAsRedFlag(itemData, !itemData.isRedFlag())
            .observe(
            lifecycleOwner
        ) { onRedFlagResult(itemData, holder, it) }
        // The model still holds the old flag here, since it flips only in onRedFlagResult. An
        // unflagged item therefore logs the set-flag event.
        if (!itemData.isRedFlag()) {
            EventTracker.trackEvent("click_set_flag_list")
        } else {
            EventTracker.trackEvent("click_cancel_flag_list")
        }
    }

    /**
     * Success flips the local flag, redraws the icon and asks the dispatcher to trim flagged-mail
     * filter results. ERROR shows a network message when offline and a generic failure otherwise.
     */
    private fun onRedFlagResult(itemData: MessageListModel, holder: BaseViewHolder, result: Resource<*>) {
        if (result.status == Status.SUCCESS) {
            itemData.setRedFlag(!itemData.isRedFlag())
            dealRedFlag(holder, itemData)
            trimFilterMessage.removeRedFlagMessageInFilter()
        } else if (result.status == Status.ERROR) {
            if (!isNetworkConnected()) {
                showFailInfo(getString(R.string.core__s_net_exception_operate_fail))
            } else {
                toastFailure(getString(R.string.core__s_operate_fail))
            }
        }
    }

    /**
     * The flag icon is hidden in team and customer lists and in folders 4, 5, 2 and 7, and shown
     * everywhere else.
     */
    private fun dealRedFlagShow(holder: BaseViewHolder) {
        if (isIsSubMailList() || isInCusMailList()) {
            holder.getView<View>(R.id.is_red).visibility = View.GONE
        } else if (fetchOutFid() == 4 ||
            fetchOutFid() == 5 ||
            fetchOutFid() == 2 ||
            fetchOutFid() == 7
        ) {
            holder.getView<View>(R.id.is_red).visibility = View.GONE
        } else {
            holder.getView<View>(R.id.is_red).visibility = View.VISIBLE
        }

    }

    private fun dealSchedulerCompose(holder: BaseViewHolder, itemData: MessageListModel) {
        // The schedule icon needs a scheduled item and any folder but 4.
        if (fetchOutFid() != 4 &&
            itemData.isScheduleDelivery
        ) {
            holder.getView<ImageView>(R.id.iv_scheduler).visibility = View.VISIBLE
        } else {
            holder.getView<ImageView>(R.id.iv_scheduler).visibility = View.GONE
        }
    }

    /**
     * An empty or null subject shows a placeholder string.
     */
    private fun dealSubject(itemData: MessageListModel, holder: BaseViewHolder) {
        val subject = if (TextUtils.isEmpty(itemData.subject)) {
            getString(R.string.core__s_no_summary)
        } else {
            itemData.subject.toString()
        }
        holder.setText(R.id.tv_mail_subject, subject)
    }

    /**
     * Recipient line for a sent-folder row. It matches the draft variant except that an empty To
     * resets the avatar by hand: default head image, transparent avatar background, no decoration,
     * no view background.
     */
    private fun dealSubjectHasSendReceiver(holder: BaseViewHolder, itemData: MessageListModel) {
        if (itemData.to.isNullOrBlank()) {
            holder.setText(R.id.tv_receiver_sender, getString(R.string.common__s_no_receiver))
            val headImg = holder.getView<AvatarView>(R.id.head_view)
            headImg.setImageResource(R.drawable.default_head)
            headImg.setAvatarBackgroundResource(R.color.transparent)
            headImg.setDecorate(null as String?)
            headImg.setBackground(null)
        } else {
            val mailList = fetchMailAddressList(itemData.to!!)
            // 个人名称可能为空，即，第一步没存到值，这里赋值一下
            mailList.forEach {
                if (it.personal.isNullOrBlank()) {
                    it.personal = itemData.toDisplayName?.get(it.address) ?: ""
                }
            }
            val result = if (itemData.isShowOneRcpt()) {
                showReceivedPersonText(
                    mailList,
                    "${AppContext.getString(R.string.mail__show_one_rept_text)}:"
                )
            } else {
                showReceivedPersonText(mailList, AppContext.getString(R.string.common__s_to))
            }

            holder.setText(R.id.tv_receiver_sender, result)
            val loadHead = holder.getView<AvatarView>(R.id.head_view)
            loadAvatar(mailList, loadHead, itemData)
        }
    }

    /**
     * Shows the suspicious-spam icon from the item's flags.
     */
    private fun dealSuspiciousSpam(
        holder: BaseViewHolder,
        itemData: MessageListModel
    ) {
        if (itemData.flags.suspiciousSpam) {
            holder.getView<ImageView>(R.id.iv_suspicious_spam).visibility = View.VISIBLE
        } else {
            holder.getView<ImageView>(R.id.iv_suspicious_spam).visibility = View.GONE
        }
    }

    private fun dealTeamFlag(itemData: MessageListModel, holder: BaseViewHolder) {
        if (itemData.isTeamType()) {
            holder.getView<View>(R.id.iv_team_flag).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.iv_team_flag).visibility = View.GONE
        }
    }

    /**
     * Only threads with more than one message show a count. A count of 3 formats "3" into the
     * few-messages string, and a count of 1 hides the label.
     */
    private fun dealThreadsNumber(itemData: MessageListModel, holder: BaseViewHolder) {
        if (itemData.threadMessageCount > 1) {
            holder.getView<TextView>(R.id.tv_threads).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_threads)
                .apply { text = String.format(getString(R.string.mail__s_s_few), "${itemData.threadMessageCount}") }
        } else {
            holder.getView<TextView>(R.id.tv_threads).visibility = View.GONE
        }
    }

    /**
     * A null sentDate shows an empty time. Otherwise the time is described relative to now.
     */
    private fun dealTime(itemData: MessageListModel, holder: BaseViewHolder) {
        val sentDate = itemData.sentDate
        holder.setText(R.id.sendTime, if (sentDate != null) TimeFormatter.timeDescriptionFromNow(sentDate) else "")
    }

    /**
     * Shows the undo-send countdown for an item of fid 3 in folder 3 with pending cancel data, and
     * hides the container otherwise.
     */
    private fun dealWithCancelTask(
        holder: BaseViewHolder,
        position: Int,
        itemData: MessageListModel
    ) {
        val cancelData = if (itemData.fid == 3 && fetchOutFid() == 3
        ) {
            CancelEmailTaskManager.getCancelData(itemData.id, itemData.tid)
        } else {
            null
        }
        holder.setGone(R.id.cancel_timer_container, cancelData == null)
        cancelData?.let {
            // timeLeft adds 1 to second/1000, and the ring shows timeLeft × 100 / first percent.
            // For example, timeLeft 5 with first 10 gives 50%, and the label is padded to two
            // digits as "05"; 12 shows as "12".
            val timeLeft = 1 + it.second / 1000
            holder.getView<CirclePercentView>(R.id.circle_view).apply {
                setProgressColor(getColor(R.color.c_F24957))
                setBgColor(getColor(R.color.color_transparent))
                setPercentage(timeLeft * 100f / it.first)
            }
            holder.getView<TextView>(R.id.cancel_time_left).apply {
                text = if (timeLeft < 10) "0$timeLeft" else "$timeLeft"
                clipToRoundCorner()
            }
        }
    }

    /**
     * After a permanent delete succeeds, a row is removed here only when exactly one item was
     * deleted. For several items the host's exitEditWithListState handles the list.
     */
    private fun onDeleteForeverResult(
        itemData: List<MessageListModel>,
        resultData: Resource<*>
    ) {
        if (resultData.status == Status.SUCCESS) {
            loadingDialog.hideLoadingDialog()
            if (itemData.size == 1) {
                remove(findModelIndexInAdapter(itemData[0].id))
            }
            showSuccessInfo(getString(R.string.core__s_complete_delete_success))
            msgCheckedAction.exitEditWithListState()
        } else if (resultData.status == Status.ERROR) {
            loadingDialog.hideLoadingDialog()
            showFailInfo(getString(R.string.core__s_complete_delete_fail))
        }
    }

    /**
     * Same flow for a move to the deleted folder. The success info is shown before the single row
     * is removed, and failure reports a network-style error.
     */
    private fun onDeleteMoveResult(
        itemData: List<MessageListModel>,
        resultData: Resource<*>
    ) {
        if (resultData.status == Status.SUCCESS) {
            loadingDialog.hideLoadingDialog()
            showSuccessInfo(getString(R.string.core__s_delete_success))
            if (itemData.size == 1) {
                remove(findModelIndexInAdapter(itemData[0].id))
            }
            msgCheckedAction.exitEditWithListState()
        } else if (resultData.status == Status.ERROR) {
            loadingDialog.hideLoadingDialog()
            showFailInfo(getString(R.string.core__s_net_exception_operate_fail))
        }
    }

    /**
     * The left-to-right drag is handled by SwipeDragStateListener, which receives the holder, the
     * item and this adapter.
     */
    private fun dragFromLeftToRight(holder: BaseViewHolder, itemData: MessageListModel) {
        (holder.getView(R.id.swipeLayout) as SwipeMenuLayoutAndRight).setDragStateListener(
            SwipeDragStateListener(holder, itemData, this)
        )
    }

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return inflate(R.layout.mail__item_message_in_main_list, parent)
    }

    /**
     * Finds the thread row whose convId equals threadID, skipping header-mark rows and rows
     * without a convId; returns -1 when there is none.
     */
    private fun findThreadsMessageIndexInAdapter(threadID: Long): Int {
        var index = 0
        for (item in getDataList()) {
            if (item.isThreadMessage() && item.convId != null
                && item.convId!! == threadID && !item.isHeaderMark
            ) {
                return index
            }
            index++
        }
        return -1
    }

    /**
     * The footer shows only on the last row, once arriveBottom reports the list end. The to-do
     * button is always hidden.
     */
    private fun handleShowBottomWithButton(position: Int, holder: BaseViewHolder) {
        if (position == getDataList().size - 1 && arriveBottom.isArriveToBottom()) {
            holder.getView<View>(R.id.ll_bottom).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_bottom_text)
                .setText(R.string.mail__t_arrive_bottom_with_line)

            // 不显示待办按钮
            holder.getView<View>(R.id.bt_open_all_todo).visibility = View.GONE

            // In edit state, in the inbox, or with swiping disabled, only the end-of-list text
            // with a line is shown. Otherwise the text changes and a back-to-inbox button appears
            // that calls the host's switchToReceive.
            if (editState || isReceiveFolder() || disableSwipe) {
                holder.getView<View>(R.id.bt_return_bottom).visibility = View.GONE
            } else {
                (holder.getView<TextView>(R.id.tv_bottom_text)).setText(
                    R.string.mail__t_arrive_bottom
                )
                holder.getView<View>(R.id.bt_return_bottom).visibility = View.VISIBLE
                holder.getView<View>(R.id.bt_return_bottom)
                    .setOnClickListener { onSwitchToReceiveClick(it) }
                (holder.getView<TextView>(R.id.bt_return_bottom)).setText(
                    AppContext.getString(R.string.mail__t_back_to_in_box)
                )
            }

        } else {
            holder.getView<View>(R.id.bt_return_bottom).visibility = View.GONE
            holder.getView<View>(R.id.ll_bottom).visibility = View.GONE
            holder.getView<View>(R.id.bt_open_all_todo).visibility = View.GONE
        }
    }


    /**
     * Does nothing when avatars are turned off. A null model passes null for the head-URL map.
     */
    private fun loadAvatar(
        mailList: List<MailAddress>,
        avatarView: AvatarView,
        messageListModel: MessageListModel?
    ) {
        if (!MailConfigManager.showAvatar()) {
            return
        }

        dealHeadImage(
            mailList,
            avatarView,
            messageListModel?.fromHeadUrlMap
        )
    }

    /**
     * Closes the swipe menu, then requests the opposite read state. When offline the row is
     * redrawn from the unchanged model and a failure message is shown.
     */
    internal fun onReadClick(holder: BaseViewHolder, itemData: MessageListModel, view: View) {
        (holder.getView(R.id.swipeLayout) as SwipeMenuLayoutAndRight).smoothClose()
        if (isNetworkConnected()) {
            mailInfoViewModel.updateReadState(itemData, !itemData.isRead()).observe(
                lifecycleOwner
            ) { onReadResult(itemData, holder, it) }
        } else {
            setReadText(holder, itemData)
            showFailInfo(getString(R.string.core__s_net_exception_operate_fail))
        }
    }

    /**
     * Success flips the local read flag, redraws the row's read state and asks the dispatcher to
     * trim read mail from the filter. ERROR only redraws from the unchanged model and shows an
     * open-failure message.
     */
    private fun onReadResult(itemData: MessageListModel, holder: BaseViewHolder, result: Resource<*>) {
        if (result.status == Status.SUCCESS) {
            itemData.setRead(!itemData.flags.read)
            setReadText(holder, itemData)
            trimFilterMessage.removeReadMessageInFilter()
        } else if (result.status == Status.ERROR) {
            setReadText(holder, itemData)
            showFailInfo(getString(R.string.core__s_open_fail))
        }
    }

    /**
     * Draws the read state and the swipe-menu read action. When the folder allows read state, the
     * swipe icon shows the opposite action and unread rows get bold sender and subject. Otherwise
     * the right swipe is off and the text is plain.
     */
    internal fun setReadText(holder: BaseViewHolder, itemData: MessageListModel) {
        if (shouldShowReadStatus()) {
            (holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout))
                .setRightEnable(true)
            val imgId =
                if (itemData.isRead()) R.drawable.cell_no_reead_icon_white else R.drawable.cell_readed_icon_white
            holder.getView<ImageView>(R.id.iv_read_drawable).setImageResource(imgId)

            if (itemData.isRead()) {
                holder.getView<TextView>(R.id.tv_receiver_sender).run {
                    setTextColor(getColor(R.color.c_262A33))
                    paint.isFakeBoldText = false
                }
                holder.getView<TextView>(R.id.tv_mail_subject).run {
                    setTextColor(getColor(R.color.c_262A33))
                    paint.isFakeBoldText = false
                }
                holder.setTextColor(R.id.tv_mail_subject, getColor(R.color.c_262A33))
            } else {
                holder.getView<TextView>(R.id.tv_receiver_sender).run {
                    setTextColor(getColor(R.color.c_262A33))
                    paint.isFakeBoldText = true
                }
                holder.getView<TextView>(R.id.tv_mail_subject).run {
                    setTextColor(getColor(R.color.c_262A33))
                    paint.isFakeBoldText = true
                }
            }
        } else {
            (holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout))
                .setRightEnable(false)

            // This hidden flag can be shown again by the folder check at the end of this method.
            holder.setGone(R.id.read_flag, true)

            holder.getView<TextView>(R.id.tv_receiver_sender).run {
                setTextColor(getColor(R.color.c_262A33))
                paint.isFakeBoldText = false
            }
            holder.getView<TextView>(R.id.tv_mail_subject).run {
                setTextColor(getColor(R.color.c_262A33))
                paint.isFakeBoldText = false
            }
            holder.setTextColor(R.id.tv_mail_subject, getColor(R.color.c_262A33))
        }
        // 侧滑菜单的已读/未读文案
        holder.setText(
            R.id.tv_read,
            if (itemData.isRead()) {
                getString(R.string.mail__mark_as_unread)
            } else {
                getString(R.string.mail__mark_as_read)
            }
        )
        // 草稿箱没有未读标识
        if (fetchOutFid() == 2 || fetchOutFid() == 3 ||
            isIsSubMailList() || isInCusMailList()
        ) {
            // Drafts, sent mail and team or customer lists never show the read or reply flag.
            holder.setGone(R.id.read_flag, true)
            if (itemData.isReplied()) {
                holder.setImageResource(R.id.read_flag, R.drawable.youxiang_huifu_16)
            }
        } else {
            // The four read/replied combinations choose the flag. Unread and not replied shows the
            // unread dot; read and not replied hides it; read and replied shows the reply icon;
            // unread and replied shows the unread-reply icon.
            if (!itemData.isRead() && !itemData.isReplied()) {
                holder.setGone(R.id.read_flag, false)
                holder.setImageResource(R.id.read_flag, R.drawable.mail_icon_msg_list_unread)
            } else if (itemData.isRead() && !itemData.isReplied()) {
                holder.setGone(R.id.read_flag, true)
            } else if (itemData.isRead() && itemData.isReplied()) {
                holder.setGone(R.id.read_flag, false)
                holder.setImageResource(R.id.read_flag, R.drawable.youxiang_huifu_16)
            } else if (!itemData.isRead() && itemData.isReplied()) {
                holder.setGone(R.id.read_flag, false)
                holder.setImageResource(R.id.read_flag, R.drawable.youxiang_huifuweidu_16)
            }
        }
    }

    /**
     * Called when an item's top state changes; asks the dispatcher to trim sticky-top results from
     * the active filter.
     */
    override fun onStickChange() {
        trimFilterMessage.removeStickTopInFilter()
    }

    /**
     * Clears every item's selection, rebinds all rows and reports the new count (zero) to the
     * host.
     */
    fun cancelCurrentAll() {
        getDataList().forEach {
            it.selected = false
        }
        notifyDataSetChanged()
        msgCheckedAction.checkedItemNumbersChanged()
    }

    fun checkCurrentAll() {
        // Select-all works only in edit state; outside it nothing changes and the host is not
        // notified.
        if (!editState) { // 仅在编辑状态下全选
            return
        }
        getDataList().forEach {
            it.selected = true
        }
        notifyDataSetChanged()
        msgCheckedAction.checkedItemNumbersChanged()
    }

    /**
     * In folder 4 the items are deleted permanently by id. In any other folder they are moved to
     * the deleted folder. The loading dialog is hidden by the matching result handler.
     */
    fun deleteMail(ids: List<MessageListModel>) {
        loadingDialog.showLoadingDialog()
        if (fetchOutFid() == 4) {
            mailInfoViewModel.deleteMessageForever(ids.map {
                it.id
            }).observe(
                lifecycleOwner
            ) { onDeleteForeverResult(ids, it) }
        } else {
            mailInfoViewModel.moveToDeleteFold(ids)
                .observe(lifecycleOwner) { onDeleteMoveResult(ids, it) }
        }
    }

    /**
     * Returns the index of the first non-header row with this id, or -1 when there is none.
     */
    fun findModelIndexInAdapter(targetID: String): Int {
        var index = 0
        for (item in dataList) {
            if (item.id == targetID && !item.isHeaderMark) {
                return index
            }
            index++
        }
        return -1
    }

    /**
     * Finds the thread row for threadsID, then the message with mailId inside its threadMessages.
     * The action receives the row index and that inner message, and the row is redrawn afterwards.
     * A missing thread or message does nothing.
     */
    fun updateMessageState(
        threadsID: Long,
        mailId: String,
        updateAction: (index: Int, message: MessageListModel) -> Unit
    ) {
        val index = findThreadsMessageIndexInAdapter(threadsID)
        if (-1 != index) {
            getDataList()[index].threadMessages?.find {
                it.id == mailId
            }?.let {
                updateAction.invoke(index, it)
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Like updateMessageState, but the action receives the thread row's own model rather than a
     * message inside it.
     */
    fun updateMultiMessageState(
        threadsID: Long,
        updateAction: (index: Int, message: MessageListModel) -> Unit
    ) {
        val index = findThreadsMessageIndexInAdapter(threadsID)
        if (-1 != index) {
            getDataList()[index].apply {
                updateAction.invoke(index, this)
                notifyItemChanged(index)
            }
        }
    }

    /**
     * When a bind arrives with payloads, only the undo-send countdown is redrawn; the rest of the
     * row is left as it was.
     */
    override fun doBind(
        holder: BaseViewHolder,
        position: Int,
        itemData: MessageListModel,
        viewType: Int,
        payloads: List<Any>
    ) {
        dealWithCancelTask(holder, position, itemData)

    }

    /**
     * Full bind. Helpers that read editState or the folder id must run on every bind, because
     * recycled rows keep whatever the last item set.
     */
    override fun doBind(
        holder: BaseViewHolder,
        position: Int,
        itemData: MessageListModel,
        viewType: Int
    ) {
        // A position of -1 leaves the row untouched.
        if (position == -1) {
            return
        }
        dealThreadsNumber(itemData, holder)

        dealRedFlag(holder, itemData)
        dealLater(itemData, holder)
        //已读/未读展示
        setReadText(holder, itemData)
        //决定红旗按钮是否显示，如果当前文件夹是草稿或者已经被删除的，红旗标记是不显示的
        dealRedFlagShow(holder)
        //主题等显示内容
        dealSubject(itemData, holder)
        //决定头像和其他人的样子
        dealHeadViewHandPersons(holder, itemData)
        //决定时间
        dealTime(itemData, holder)
        //执行段右到左的拖动，展示删除按钮
        dealDragFromRightToLeft(holder, itemData)
        //执行从左到右的拖动 "已读" 或者 "未读"
        dragFromLeftToRight(holder, itemData)
        (holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout)).setSlidMode()

        // The click and long-press handlers are attached again on every bind so they capture this
        // row's item.
        rightSideClick(holder, itemData)
        dealRedFlagAction(holder, itemData)
        dealLongClickAction(holder, itemData)
        dealAnnex(itemData, holder.getView(R.id.attach_container))
        dealClickAction(holder, itemData)
        // The swipe lock is applied after dealEditCheck. Swiping is off in edit state, when
        // disabled by the host, and in team, customer and star lists.
        dealEditCheck(holder, itemData)
        (holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout)).setSwipeEnable(
            !editState && !disableSwipe && !isIsSubMailList() && !isInCusMailList() && !isStarMailList()
        )
        (holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout)).setLeftDragListener { _, _ ->
            EventTracker.trackEvent("slide_left_list")
        }
        // Reads the list size at bind time, so the footer moves when rows are added and the former
        // last row is rebound.
        handleShowBottomWithButton(position, holder)

        // 是否为排程
        dealSchedulerCompose(holder, itemData)

        //是否是可疑邮件
        dealSuspiciousSpam(holder, itemData)

        //标签展示
        dealMailTag(holder, itemData)

        dealTodoMail(holder, itemData)

        //置顶展示
        dealMailTop(holder, itemData)

        // 已读状态
        dealReadStatus(itemData, holder)

        // 撤销发送倒计时
        dealWithCancelTask(holder, position, itemData)

        // 摘要信息
        dealMailSummary(itemData, holder)

        // 点赞
        dealPraise(itemData, holder)

        // 待办 已完成
        dealFinishTask(itemData, holder)

        // 展示分割线
        dealDivider(itemData, holder)

        // 展示团队标识
        dealTeamFlag(itemData, holder)
        // dealLater runs a second time, after every other step, so the defer views end up in the
        // state it sets.
        dealLater(itemData, holder)
    }

    /**
     * Always hides v_mail_top_opt, whatever the item.
     */
    private fun dealTodoMail(holder: BaseViewHolder, itemData: MessageListModel) {
        holder.setGone(R.id.v_mail_top_opt, true)
    }

    /**
     * Taps on the content area go to onItemClick with the item bound now.
     */
    private fun dealClickAction(holder: BaseViewHolder, itemData: MessageListModel) {
        holder.getView<View>(R.id.content).setOnClickListener {
            onItemClick(itemData, holder, it)
        }
    }

    /**
     * Long presses on the content area go to onLongClick, which always consumes them.
     */
    private fun dealLongClickAction(holder: BaseViewHolder, itemData: MessageListModel) {
        holder.getView<View>(R.id.content).setOnLongClickListener {
            onLongClick(itemData, holder, it)
        }
    }

    /**
     * Registers the host callback used by the footer button and by the deferred-count reload.
     */
    fun setBottomClickListener(bottomClickListener: MessageListFragment.BottomClickListener) {
        this.mBottomClickListener = bottomClickListener
    }


    private fun onSwitchToReceiveClick(view: View) {
        // 切换到收件箱
        mBottomClickListener?.switchToReceive()
    }

    /**
     * The list kind is taken from the type of the current selection. A customer selection makes
     * this true, and isIsSubMailList and isStarMailList below check the team and star selection
     * types the same way.
     */
    private fun isInCusMailList(): Boolean {
        return itemSelectItemOwner.currentSelected() is CusSelectItemData
    }

    private fun isIsSubMailList(): Boolean {
        return itemSelectItemOwner.currentSelected() is SubSelectItemData
    }

    /**
     * Label passed to the detail screen. filter 2 and 3 map to fixed labels; any other value maps
     * to the default home-list label.
     */
    private fun pageFrom(): String {
        return when (filter) {
            2 -> {
                "红旗"
            }
            3 -> {
                "未读"
            }
            else -> {
                "首页列表"
            }
        }
    }

    /**
     * The folder id is fetched again on every call, never cached.
     */
    private fun fetchOutFid() = iFidOwner.fetchFidOwner()

    private fun isStarMailList(): Boolean {
        return itemSelectItemOwner.currentSelected() is StarSelectItemData
    }

    // 当前是否为收件箱
    private fun isReceiveFolder() = fetchOutFid() == 1

    /**
     * The tag currently selected by the host, compared with item tags in dealMailTag.
     */
    private fun fetchOutTag() = iFidOwner.fetchCurrentTag()

    /**
     * Returns the context given to the constructor.
     */
    internal fun requireContext(): Context = mContext

    /**
     * Resolves strings through AppContext, not through mContext.
     */
    fun getString(resId: Int) = AppContext.getString(resId)

    /**
     * The read/unread action in the swipe menu goes to onReadClick.
     */
    private fun rightSideClick(holder: BaseViewHolder, itemData: MessageListModel) {
        holder.getView<View>(R.id.read_container).setOnClickListener {
            onReadClick(holder, itemData, it)
        }
    }

    /**
     * Read state is drawn only when the folder id passes canShowReadState and the team list is not
     * selected.
     */
    private fun shouldShowReadStatus(): Boolean {
        return fetchOutFid().canShowReadState() && (itemSelectItemOwner.currentSelected() !is SubSelectItemData)
    }

}
