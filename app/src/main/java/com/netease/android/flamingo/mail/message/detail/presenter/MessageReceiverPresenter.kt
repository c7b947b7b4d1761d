/*
 * Fills the message-detail address header from one MessageUiModel: the sender, to, cc and bcc
 * rows, the sent date and the subject. bind() parses each address field with fetchMailAddressList
 * and passes the list and its container to appendAddress. appendAddress inflates one row per
 * address with inflateMailAddressView and gives each row a click that opens the contact details
 * route and logs an event. Only the sender call passes the real-sender lists, and buildRealSender
 * turns the first name in the chosen list into a localized line under the row. toggleAddressHandle
 * and currentReceiverState share one piece of state, the visibility of the binding's root.
 */
package com.netease.android.flamingo.mail.message.detail.presenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.IntDef
import androidx.core.view.isVisible
import com.netease.android.core.AppContext
import com.netease.android.core.extension.context
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getString
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel
import com.netease.android.flamingo.mail.databinding.MailMessageDetailsAddressBinding
import com.netease.android.flamingo.mail.databinding.MailViewEmailAddressBinding
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The binding and message stay fixed for the presenter's life, so every call to bind() renders the
 * same message.
 */
class MessageReceiverPresenter(private val binding: MailMessageDetailsAddressBinding, private val message: MessageUiModel) {

    /**
     * Cc and bcc sections keep the visibility the layout gives them unless their field is
     * non-empty.
     */
    fun bind() {
        // 发送人
        val fromList = fetchMailAddressList(message.from)
        val fromEmailContainer = binding.fromEmailContainer
        // Only the sender call passes realSender, realForwarder and actualSender with
        // needRealSender true; the other calls fall back to the null defaults.
        appendAddress(fromList, fromEmailContainer, message.realSender, message.realForwarder, message.actualSender, true)
        // 接收人
        val toList = fetchMailAddressList(message.to)
        val toEmailContainer = binding.toEmailContainer
        appendAddress(toList, toEmailContainer)
        // 抄送人
        if (!message.cc.isNullOrEmpty()) {
            binding.ccAddressContainer.visibility = View.VISIBLE
            val ccList = fetchMailAddressList(message.cc)
            val ccEmailContainer = binding.ccEmailContainer
            appendAddress(ccList, ccEmailContainer)
        }
        // 密送人
        if (message.folderId == 3 && !message.bcc.isNullOrEmpty()) {
            binding.bccAddressContainer.visibility = View.VISIBLE
            val bccList = fetchMailAddressList(message.bcc)
            val bccEmailContainer = binding.bccEmailContainer
            appendAddress(bccList, bccEmailContainer)
        }
        // 日期
        message.sentDate?.let { binding.sendDate.text = TimeFormatter.formatDate24HR(it) }

        // 标题
        binding.tvReceiverSender.text = if (message.subject.isNullOrBlank()) {
            AppContext.getString(R.string.core__s_no_summary)
        } else {
            message.subject
        }
    }

    /**
     * The three real-sender lists are read only when needRealSender is true. They are checked in
     * the order perpetrator, then proxyForward, and the first non-empty one supplies the text.
     */
    private fun appendAddress(
        mailAddressList: List<MailAddress>?,
        rootContainer: ViewGroup,
        perpetrator: List<String>? = null,
        proxyForward: List<String>? = null,
        entrust: List<String>? = null,
        needRealSender: Boolean = false
    ) {
        // Clears rows from any earlier bind so calling bind() again does not duplicate addresses.
        rootContainer.removeAllViews()
        // A null list falls through to the run block and shows one no-receiver row. An empty list
        // adds no rows at all, because forEach still returns Unit, so the run block never runs.
        mailAddressList?.forEach { mailAddress ->
            val email = inflateMailAddressView()
            email.sender.text = mailAddress.getFormattedAddress()

            // 存在真实发件人
            if (needRealSender) {
                // Every sender row gets the same real-sender text, since these lists do not depend
                // on mailAddress.
                if (!perpetrator.isNullOrEmpty()) {
                    // Uses the default TYPE_ENTRUST template, built from the first entry only.
                    email.realSender.text = buildRealSender(perpetrator)
                    email.realSender.visibility = View.VISIBLE
                } else {
                    if (!proxyForward.isNullOrEmpty()) {
                        // Type 0 selects the mail__s_let_s_forward template.
                        email.realSender.text = buildRealSender(proxyForward, 0)
                        email.realSender.visibility = View.VISIBLE
                    } else {
                        if (entrust.isNullOrEmpty()) {

                        }
                    }
                }
            }

            // The current user's own address or alias is inserted at index 0, so it always lists
            // first. Other rows keep their list order.
            if (AccountManager.isCurrentActiveUserEmailOrAliasEmail(mailAddress.address)) {
                // When several rows match, each one is inserted at 0, so later matches end up
                // ahead of earlier ones: for A, me1, B, me2 the order becomes me2, me1, A, B.
                rootContainer.addView(email.root, 0)
            } else {
                rootContainer.addView(email.root)
            }

            email.root.setOnClickListener {
                ARouter.getInstance()
                // The route gets the display name and address as string extras and is started from
                // the binding's context.
                ARouter.getInstance().build("/contact/details")
                    .withString("contact_extra_name", mailAddress.displayName)
                    .withString("contact_extra_email", mailAddress.address)
                    .navigation(binding.context)

                EventTracker.trackEvent("click_address_member_detail_read")
            }
        } ?: run {
            val email = inflateMailAddressView()
            email.sender.text = getString(R.string.common__s_no_receiver)
            rootContainer.addView(email.root)
        }
    }

    /**
     * Returns true only when the root is VISIBLE; GONE and INVISIBLE both report false.
     */
    fun currentReceiverState() = binding.root.isVisible

    /**
     * Flips the whole address block between GONE and VISIBLE. currentReceiverState() reports the
     * result.
     */
    fun toggleAddressHandle() {
        val isReceiverShow = binding.root.isVisible
        // An INVISIBLE root counts as hidden here, so a toggle turns it VISIBLE.
        binding.root.visibility = if (isReceiverShow) View.GONE else View.VISIBLE
    }

    private fun inflateMailAddressView(): MailViewEmailAddressBinding {
        // The row is inflated without a parent, so its root has no layout params of its own, and
        // they are set by hand below.
        val email = MailViewEmailAddressBinding.inflate(LayoutInflater.from(binding.context))
        val params = ViewGroup.MarginLayoutParams(
            WRAP_CONTENT,
            WRAP_CONTENT
        )
        // Gives 12dp of spacing below each address row.
        params.bottomMargin = 12.dp2px()
        email.root.layoutParams = params
        return email
    }

    companion object {
        /**
         * The chosen template is filled by String.format with the name as its single argument.
         */
        private fun buildRealSender(
            list: List<String>?,
            @InvokeType type: Int = TYPE_ENTRUST
        ): String {
            // Null or empty gives "". Only the first name is used, and an unknown type also yields
            // "".
            if (list == null || list.isEmpty()) return ""
            val strSender = list.first()
            return when (type) {
                TYPE_ENTRUST -> {
                    val template = getString(R.string.mail__s_let_s_replace_send)
                    String.format(template, strSender)
                }
                TYPE_PROXY -> {
                    val template = getString(R.string.mail__s_let_s_actual_sender)
                    String.format(template, strSender)
                }
                TYPE_PREPETRATOR -> {
                    val template = getString(R.string.mail__s_let_s_forward)
                    String.format(template, strSender)
                }
                else -> ""
            }
        }

        /**
         * These values select the template in buildRealSender. TYPE_PREPETRATOR is 0, which is why
         * the forward call passes the literal 0.
         */
        private const val TYPE_ENTRUST = 1
        private const val TYPE_PROXY = 2
        private const val TYPE_PREPETRATOR = 0
        @IntDef(TYPE_PREPETRATOR, TYPE_ENTRUST, TYPE_PROXY)
        @Retention(AnnotationRetention.SOURCE)
        annotation class InvokeType
    }
}
