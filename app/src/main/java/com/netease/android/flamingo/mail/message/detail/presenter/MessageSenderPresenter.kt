/*
 * Fills the header of a mail detail screen from one MessageWithAttachment: sender name and avatar,
 * send time, a forward or proxy label, an attachment badge, the red flag, a recipient summary and
 * an unread marker. It also wires header taps to callbacks the caller supplies. bind does the
 * setup, then starts a contact lookup for the sender. On success the lookup result replaces the
 * shown name and avatar; on error it may ask MessageExtraPresenter to show a stranger notice.
 * Afterwards the caller can refresh parts through updateAvatar, changeReadFlagVisibility and
 * setRedFlagImageResource.
 */
package com.netease.android.flamingo.mail.message.detail.presenter

import android.animation.ObjectAnimator
import com.alibaba.android.arouter.launcher.ARouter
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getString
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.common.util.combineMailAddress
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.mail.MailConfigManager
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.db.entity.isValidAttachment
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.databinding.MailMessageDetailsTitleBinding
import com.netease.android.flamingo.mail.message.dealHeadImage
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachment
import com.netease.android.flamingo.mail.message.detail.messagedetail.TrackAttr
import com.netease.android.flamingo.mail.stanger.sameDomainWithCurrentUser
import com.netease.android.flamingo.mail.util.formatAddress

/**
 * isShowOneRcpt is read once per bind. Each nullable callback decides whether its view is made
 * visible and wired; passing null leaves that view as the layout defines it.
 */
class MessageSenderPresenter(
    private val lifecycleOwner: LifecycleOwner,
    private val detailTitleBinding: MailMessageDetailsTitleBinding,
    private val messageExtraPresenter: MessageExtraPresenter?,
    private val messageWithAttachment: MessageWithAttachment,
    private val cloudAttachment: CloudAttachment?,
    private val isShowOneRcpt: () -> Boolean,
    private val onAttachmentIconClick: () -> Unit,
    private val onReceiverLayoutClick: () -> Unit,
    private val onMoreClick: (() -> Unit)? = null,
    private val onReplayClick: ((Boolean) -> Unit)? = null,
    private val onClick: (() -> Unit)? = null
) {

    /**
     * True while the recipient handle is turned to 180 degrees; it starts false. It flips on every
     * receiver-row tap and nothing else resets it.
     */
    private var handleOpen: Boolean = false

    private fun findSenderInContacts(
        mailAddress: MailAddress,
        messageExtraPresenter: MessageExtraPresenter?
    ) {
        // The observer is bound to lifecycleOwner, so results arrive only while it is active. Each
        // bind call adds another observer, and every emission, whatever its status, goes to
        // onSenderContactResult.
        ContactManager.viewModel.getContactByEmail(mailAddress.address).observe(
            lifecycleOwner,
            Observer { result ->

                onSenderContactResult(
                    this,
                    mailAddress,
                    messageExtraPresenter,
                    result
                )
            }
        )
    }

    /**
     * Contact details open only when a sender exists, but the tap is tracked even for a null
     * sender.
     */
    private fun onAvatarClick(mailAddress: MailAddress?) {
        mailAddress?.let {
            val senderAddress = mailAddress

            openContactDetail(senderAddress)
        }
        EventTracker.trackEvent("click_sender_avatar_read")
    }

    // 查看联系人详情
    private fun openContactDetail(mailAddress: MailAddress) {
        // The name and address travel as string extras; the keys must match what the contact
        // details route reads.
        ARouter.getInstance().build("/contact/details")
            .withString("contact_extra_name", mailAddress.displayName)
            .withString("contact_extra_email", mailAddress.address)
            .navigation()
    }


    fun bind(hasAvatarUrl: Boolean) {

        val message = messageWithAttachment.message
        val messageAttachments = messageWithAttachment.attachments

        // This first shows the From header addresses; a later contact lookup may replace it with
        // the contact's name.
        detailTitleBinding.name.text =
            combineMailAddress(fetchMailAddressList(message.from))
        // When the caller already has an avatar URL, the generated head image is skipped so it
        // does not overwrite that avatar.
        if (!hasAvatarUrl) {
            message.senderAddress?.let { senderAddress ->
                dealHeadImage(listOf(senderAddress), detailTitleBinding.avatar, hashMapOf())
            }
        }
        message.sentDate?.let { sendDate ->
            detailTitleBinding.sendDateInTitle.text = TimeFormatter.timeDescriptionFromNow(sendDate)
        }

        // realSender is checked before realForwarder. In this branch the label text is not set, so
        // it keeps its layout or earlier text.
        if (message.realSender?.isNotEmpty() == true) {
            detailTitleBinding.label.visibility = View.VISIBLE
        } else if (message.realForwarder?.isNotEmpty() == true) {
            detailTitleBinding.label.text = getString(R.string.mail__action_forward)
            detailTitleBinding.label.visibility = View.VISIBLE
        } else {
            detailTitleBinding.label.visibility = View.GONE
        }

        // Only attachments passing isValidAttachment are counted, and a null list counts as zero.
        // The icon shows if there are valid attachments or any cloud items.
        val attachCount = messageAttachments?.count { it.isValidAttachment() } ?: 0
        detailTitleBinding.attachmentIcon.autoVisibility(attachCount > 0 || (cloudAttachment?.itemList?.isNotEmpty() == true), true)
        // The listener is set only when the list is non-empty, even if every entry is invalid. An
        // icon shown for cloud items alone gets no listener here.
        messageAttachments?.let {
            if (messageAttachments.isNotEmpty()) {
                detailTitleBinding.attachmentIcon.setOnClickListener {
                    onAttachmentIconClicked()
                }
            }
        }
        // With zero valid attachments the count text is left untouched rather than hidden.
        if (attachCount > 0) {
            val attachText: TextView =
                detailTitleBinding.attachmentIcon.findViewById(R.id.attachment_count)
            attachText.text = attachCount.toString()
            attachText.visibility = View.VISIBLE
        }

        // Flagged and unflagged messages use different drawables; setRedFlagImageResource can swap
        // the drawable later without changing visibility.
        @DrawableRes val redFlag: Int =
            if (message.isRedFlag) R.drawable.youxiang_hongqi2_16 else R.drawable.youxiang_hongqi_16
        detailTitleBinding.redFlagInHeader.setImageResource(redFlag)
        if (message.isRedFlag) {
            detailTitleBinding.redFlagInHeader.visibility = View.VISIBLE
        } else {
            detailTitleBinding.redFlagInHeader.visibility = View.GONE
        }

        // To and Cc are joined in that order; an empty result hides the whole receiver row below.
        val receiver =
            (fetchMailAddressList(message.to) + fetchMailAddressList(message.cc))
        val sendMailDescription =
            if (isShowOneRcpt() && message.folderId == 3) {
                AppContext.getString(R.string.mail__show_one_rept_text)
            } else {
                AppContext.getString(R.string.mail__s_send_to)
            }
        detailTitleBinding.receiver.text = formatAddress(receiver, sendMailDescription)

        detailTitleBinding.avatar.setOnClickListener {
            onAvatarClick(message.senderAddress)
        }
        if (receiver.isEmpty()) {
            detailTitleBinding.receiverLayout.visibility = View.GONE
        } else {
            detailTitleBinding.receiverLayout.visibility = View.VISIBLE
        }
        // The more menu is shown and wired only when onMoreClick was supplied.
        onMoreClick?.let {
            detailTitleBinding.moreMenu.visibility = View.VISIBLE
            detailTitleBinding.moreMenu.setOnClickListener {
                onMoreMenuClicked()
            }
        }
        onReplayClick?.let {
            // For example, one To plus one Cc gives 2 > 1, so the callback receives true and the
            // icon stays as it is. A single To gives false, so the single-reply icon is set.
            val isMultiReceiver =
                (fetchMailAddressList(message.to).size + fetchMailAddressList(message.cc).size) > 1
            if (!isMultiReceiver) {
                detailTitleBinding.btReply.setImageResource(com.netease.android.flamingo.mail.R.drawable.mail__ic_reply)
            }

            detailTitleBinding.btReply.visibility = View.VISIBLE
            detailTitleBinding.btReply.setOnClickListener {
                onReplayClick.invoke(isMultiReceiver)
            }
        }

        onClick?.let {
            detailTitleBinding.root.setOnClickListener {
                onDetailPageClick()
            }
        }

        // The lookup starts after the default name and avatar are in place, so its result
        // overrides them.
        message.senderAddress?.let {
            findSenderInContacts(it, messageExtraPresenter)
        }
        detailTitleBinding.receiverLayout.setOnClickListener {
            onReceiverLayoutClicked()

        }
        // The marker is shown for unread messages and hidden for read ones.
        changeReadFlagVisibility(!messageWithAttachment.message.isRead)
    }

    fun updateAvatar() {
        // This applies only when the sender is the signed-in account. The avatar changes only for
        // a non-empty URL, but the decoration is always set, even to null.
        if (messageWithAttachment.message.senderAddress?.address == AccountManager.email) {
            AccountManager.getCurrentUser()?.let { user ->
                if (!user.avatarUrl.isNullOrEmpty()) {
                    detailTitleBinding.avatar.setAvatar(user.avatarUrl)
                }
                detailTitleBinding.avatar.setDecorate(user.decorateUrl)
            }
        }
    }

    fun changeReadFlagVisibility(visible: Boolean) {
        detailTitleBinding.readFlag.visibility =
            if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    fun setRedFlagImageResource(@DrawableRes resId: Int) {
        detailTitleBinding.redFlagInHeader.setImageResource(resId)
    }

    private fun onMoreMenuClicked() {
        onMoreClick?.invoke()
        EventTracker.trackEvent("click_cancel_more_below_read", TrackAttr.mapAttr())
    }

    private fun onReceiverLayoutClicked() {
        onReceiverLayoutClick.invoke()

        // For example, the first tap rotates from 0 to 180 and marks the handle open, and the
        // second rotates back. The callback runs before the animation on every tap.
        if (handleOpen) {
            ObjectAnimator.ofFloat(detailTitleBinding.addressHandle, "rotation", 180f, 0f)
                .setDuration(300)
                .start()
            handleOpen = false
        } else {
            ObjectAnimator.ofFloat(detailTitleBinding.addressHandle, "rotation", 0f, 180f)
                .setDuration(300)
                .start()
            handleOpen = true
        }
        EventTracker.trackEvent("click_member_detail_read")
    }

    private fun onDetailPageClick() {
        onClick?.invoke()
    }

    private fun onAttachmentIconClicked() {
        onAttachmentIconClick.invoke()
    }

    companion object {
        /**
         * Takes the presenter explicitly so it can reach its private binding and message.
         */
        private fun onSenderContactResult(
            presenter: MessageSenderPresenter,
            mailAddress: MailAddress,
            messageExtraPresenter: MessageExtraPresenter?,
            result: Resource<ContactUiModel>
        ) {
            if (result.status == Status.SUCCESS) {
                result.data?.let {
                    val contactName = it.name
                    // An empty contact name leaves the header as it is. For the current user's
                    // related accounts the header text is not replaced, yet personal is still set
                    // on the shared MailAddress instance.
                    if (!contactName.isNullOrEmpty()) {
                        if (!AccountManager.isCurrentUserRelatedAccount(mailAddress.address)) {
                            presenter.detailTitleBinding.name.text = contactName
                        }
                        mailAddress.personal = contactName
                    }
                }

                // show avatar
                if (result.data?.avatar.isNullOrEmpty().not()) {
                    presenter.detailTitleBinding.avatar.setAvatar(result.data?.avatar)
                }

                presenter.detailTitleBinding.avatar.setDecorate(result.data?.decorateUrl)
            } else if (result.status == Status.ERROR) {
                // On error nothing is shown if the message needs an alert or the address is a
                // system sender. Otherwise the stranger tip appears only for senders outside the
                // user's domain on non-system messages.
                if (!presenter.messageWithAttachment.message.needShowAlert()) {
                    if (MailConfigManager.mailBoxConfig.isSystemSender(mailAddress.address)) {
                        return
                    }

                    val address = MailAddress.parse(presenter.messageWithAttachment.message.from)
                    val senderAddress = address.map { add -> add.address }
                    if (!sameDomainWithCurrentUser(mailAddress) &&
                        !(presenter.messageWithAttachment.message.system)
                    ) {
                        messageExtraPresenter?.showStrangerEmailTips(mailAddress)
                    }
                }
            }
        }
    }
}
