/*
 * Shows one mail message parsed from an EML file. The mail id and file path come in as arguments,
 * and once the view is inflated the EMLViewModel parse result is observed: a null result shows an
 * error state, and a parsed message goes to initView. initView fills in the subject and the sender
 * and recipient header, then renderUI sets up the receiver, sender and content presenters and the
 * attachment badge, and last of all the calendar presenter when there is an ICS attachment. The
 * contact lookup in setFromAndToInfo can later overwrite the sender name and avatar, and it sets
 * hasAvatarUrl, which renderUI passes to the sender presenter when it binds.
 */
package com.netease.android.flamingo.mail.message.detail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.base.ui.page_state.IPageStatus
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.util.combineMailAddress
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.calendar.CalendarIcsView
import com.netease.android.flamingo.mail.calendar.CalendarInfoViewModelFactory
import com.netease.android.flamingo.mail.calendar.CalendarViewModel
import com.netease.android.flamingo.mail.calendar.CalenderRepository
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.data.db.entity.asDomainModel
import com.netease.android.flamingo.mail.data.db.entity.isValidAttachment
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.databinding.MailFragmentEmlMessageBinding
import com.netease.android.flamingo.mail.message.dealHeadImage
import com.netease.android.flamingo.mail.message.detail.presenter.MessageContentPresenter
import com.netease.android.flamingo.mail.message.detail.presenter.MessageIcsPresenter
import com.netease.android.flamingo.mail.message.detail.presenter.MessageReceiverPresenter
import com.netease.android.flamingo.mail.message.detail.presenter.MessageSenderPresenter
import com.netease.android.flamingo.mail.util.formatAddress
import com.netease.android.flamingo.mail.viewmodels.EMLViewModel

@Route(path = "/mail/message_fragment")
class EmlMessageFragment : BaseFragment() {

    var participated = false
    /**
     * Set in initArgs; parsing only starts when both mailId and path are non-null.
     */
    private var mailId: String? = null
    private var path: String? = null
    private lateinit var binding: MailFragmentEmlMessageBinding
    private lateinit var pageStatus: IPageStatus
    private var currentListMessageInfo: MessageListModel? = null

    private var messageSenderPresenter: MessageSenderPresenter? = null

    private var messageContentPresenter: MessageContentPresenter? = null

    private var messageIcsPresenter: MessageIcsPresenter? = null

    private var multiReceiver = false

    /**
     * Becomes true once the contact lookup returns a non-empty avatar; renderUI reads it at bind
     * time, so only a lookup that has already answered changes what the sender presenter gets.
     */
    private var hasAvatarUrl = false

    /**
     * Built lazily with a fresh CalenderRepository; it is first touched when an ICS presenter is
     * created.
     */
    private val calendarViewModel by viewModels<CalendarViewModel> {
        CalendarInfoViewModelFactory(
            CalenderRepository()
        )
    }

    /**
     * The domain model is stored first because setFromAndToInfo reads currentListMessageInfo
     * rather than the argument.
     */
    private fun initView(msgWithAttachment: MessageWithAttachment) {
        currentListMessageInfo = msgWithAttachment.message.asDomainModel()

        // A missing subject shows as empty text.
        val subject = currentListMessageInfo?.subject ?: ""
        setSubject(subject)
        setFromAndToInfo()
        renderUI(msgWithAttachment)

        requestIcsInfoIfNeed(msgWithAttachment)
    }

    private fun renderUI(model: MessageWithAttachment) {
        // Counts to and cc together, so one to address plus one cc address gives 2 > 1 and counts
        // as multiple receivers.
        multiReceiver = (fetchMailAddressList(model.message.to).size + fetchMailAddressList(model.message.cc).size) > 1
        val presenter = MessageReceiverPresenter(binding.addressLayout, model.message)
        presenter.bind()
        messageSenderPresenter =
            MessageSenderPresenter(
                this, binding.sender, null, model, null, { false },
                {
                    binding.scrollView.smoothScrollToChildView(binding.mailAttachment.root)
                },
                {
                    presenter.toggleAddressHandle()
                })
        messageSenderPresenter?.bind(hasAvatarUrl)

        // The content presenter is created and bound only once, so a later emission of the parse
        // result refreshes the header but leaves the loaded body and attachments as they are.
        if (messageContentPresenter == null) {
            messageContentPresenter = MessageContentPresenter(
                pageStatus,
                model,
                binding.webView,
                binding.mailAttachment,
                null,
                true,
                true
            )
            messageContentPresenter?.bind(model, null, null)
        }

        topAttachmentCount(model)
    }

    private fun requestIcsInfoIfNeed(messageWithAttachment: MessageWithAttachment) {
        if (messageWithAttachment.hasIcsAttachment()) {
            // An existing presenter is bound again; the creation branch runs when
            // messageIcsPresenter is null.
            messageIcsPresenter?.bind() ?: let {
                // Reuses a CalendarIcsView already found by id stub_vs_ics, otherwise inflates the
                // ViewStub, which can only be inflated once.
                messageIcsPresenter = MessageIcsPresenter(
                    this,
                    calendarViewModel,
                    messageWithAttachment,
                    binding.scrollView.findViewById<CalendarIcsView>(R.id.stub_vs_ics) ?: binding.vsIcs.inflate() as CalendarIcsView,
                    binding.pageStatusLayout
                )
                messageIcsPresenter?.bind()
            }
        }
    }

    private fun setFromAndToInfo() {
        val from = fetchMailAddressList(currentListMessageInfo?.from)
        binding.sender.name.text = combineMailAddress(from)

        val to = fetchMailAddressList(currentListMessageInfo?.to)
        binding.sender.receiver.text = formatAddress(to)

        val fromAddress = currentListMessageInfo?.from
        // A blank sender yields no list, so no head image is requested.
        val fromList = if (fromAddress.isNullOrBlank()) null else listOf(MailAddress.parseAddress(fromAddress))
        fromList?.let { dealHeadImage(
            it, binding.sender.avatar, currentListMessageInfo?.fromHeadUrlMap
        ) }
        val mailAddress = if (fromAddress.isNullOrBlank()) null else MailAddress.parseAddress(fromAddress)
        mailAddress?.address?.let {
            // Observed with the fragment as owner. On SUCCESS a non-empty contact name replaces
            // the address text set above, and a non-empty avatar replaces the head image. The
            // decoration is applied even when its URL is null.
            ContactManager.viewModel.getContactByEmail(it).observe(this) { resource ->
                if (resource.status == Status.SUCCESS) {

                    if (!resource.data?.name.isNullOrEmpty()) {
                        binding.sender.name.text = resource.data?.name
                    }

                    if (!resource.data?.avatar.isNullOrEmpty()) {
                        hasAvatarUrl = true
                        binding.sender.avatar.setAvatar(resource.data?.avatar)
                    }

                    binding.sender.avatar.setDecorate(resource.data?.decorateUrl)

                }
            }
        }
    }

    private fun topAttachmentCount(msgWithAttachment: MessageWithAttachment) {
        // Inlined attachments are left out and only valid ones are counted; a null list counts as
        // 0. For example, 3 attachments with one inlined and one invalid show "1". At 0 the badge
        // keeps its layout visibility.
        val attachmentList = msgWithAttachment.attachments?.filter { !it.inlined }
        val attachCount = attachmentList?.count { it.isValidAttachment() } ?: 0
        if (attachCount > 0) {
            binding.sender.attachmentCount.apply {
                visibility = View.VISIBLE
                text = attachCount.toString()
            }
        }
    }

    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        mailId = args.getString("mailId")
        path = args.getString("eml_path")
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        binding = MailFragmentEmlMessageBinding.bind(view)
        this.pageStatus = binding.pageStatusLayout
        pageStatus.showLoading()
        // Without both arguments, parseEML is not called and the loading state stays on screen.
        if (mailId != null && path != null) {
            parseEML()
        }
    }

    private fun parseEML() {
        pageStatus.showLoading()
        // The non-null assertions depend on the check in onInflated.
        emlViewModel.parseEML(mailId!!, path!!).observe(this) {
            if (it == null) {
                pageStatus.showError(
                    PageStatusConfig(
                        tipsMsg = getString(R.string.mail__s_parse_fail)
                    )
                )
            } else {
                initView(it)
            }
        }
    }

    /**
     * A lazy delegate, so declaring it after parseEML is fine; it is created on first access.
     */
    private val emlViewModel by viewModels<EMLViewModel>()

    override
    fun getLayoutResId() = R.layout.mail__fragment_eml_message

    private fun setSubject(subject: CharSequence) {
        binding.tvSubject.text = subject
    }
}
