/*
 * Builds the expanded address panel for a mail: from, to, cc and bcc rows, the full 24-hour sent
 * date and the subject. appendAddress turns each address list into inflated
 * MailViewEmailAddressBinding rows. It clears the container first, so a repeat render replaces
 * rows instead of stacking them. Rows for the current user's own address or alias go to the top.
 * Each row opens contact details and logs a tracking event. Bcc rows appear only when the
 * signed-in account is the first sender.
 */
package com.netease.android.flamingo.mail.data.waimao

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getString
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MailDetailsModel
import com.netease.android.flamingo.mail.databinding.MailMessageDetailsAddressBinding
import com.netease.android.flamingo.mail.databinding.MailViewEmailAddressBinding

import com.alibaba.android.arouter.launcher.ARouter

class WaimaoMessageReceiverHelper {

    fun render(
        binding: MailMessageDetailsAddressBinding,
        mailDetailModel: MailDetailsModel
    ) {
        val fromAddress = fetchMailAddressList(mailDetailModel.from)
        // isSender is true, but all three proxy lists are passed as null, so no real-sender label
        // is shown from this call.
        appendAddress(fromAddress, binding.fromEmailContainer, null, null, null, true)

        val toAddress = fetchMailAddressList(mailDetailModel.to)
        appendAddress(toAddress, binding.toEmailContainer)
        mailDetailModel.cc?.let {
            if (it.isNotEmpty()) {
                // The cc container is only ever made visible here and never hidden, so when cc is
                // null or empty its visibility comes from the layout.
                binding.ccAddressContainer.visibility = View.VISIBLE
                val ccAddress = fetchMailAddressList(it)
                appendAddress(ccAddress, binding.ccEmailContainer)
            }
        }
        // Bcc is hidden first and shown again only when the check below passes, so a render for a
        // mail without a visible bcc leaves it hidden.
        binding.bccAddressContainer.visibility = View.GONE
        mailDetailModel.bcc?.let {
            if (it.isNotEmpty()) {
                val fromAddresses = fetchMailAddressList(mailDetailModel.from)
                val firstFromAddress = fromAddresses.firstOrNull()
                // Bcc is shown only when the account email equals the first sender's address; an
                // empty from list yields a null address.
                if (AccountManager.email == firstFromAddress?.address) {
                    binding.bccAddressContainer.visibility = View.VISIBLE
                    val ccAddress = fetchMailAddressList(it)
                    appendAddress(ccAddress, binding.bccEmailContainer)
                }
            }
        }

        mailDetailModel.sentDate?.let {
            try {
                // A non-numeric sentDate throws here and is ignored, leaving sendDate unchanged.
                val sentDate = it.toLong()
                binding.sendDate.text = TimeFormatter.formatDate24HR(sentDate)
            } catch (e: Exception) {
            }
        }

        // A null or blank subject falls back to the no-summary string.
        binding.tvReceiverSender.text = if (mailDetailModel.subject.isNullOrBlank()) {
            AppContext.getString(R.string.core__s_no_summary)
        } else {
            mailDetailModel.subject
        }
    }

    /**
     * The proxy labels apply only when isSender is true. Only the first non-empty list is used, in
     * the order realSender, realForwarder, actualSender, with proxy types 1, 0 and 2 respectively.
     */
    private fun appendAddress(
        formatList: List<MailAddress>?,
        viewGroup: ViewGroup,
        realSender: List<String>? = null,
        realForwarder: List<String>? = null,
        actualSender: List<String>? = null,
        isSender: Boolean = false
    ) {
        viewGroup.removeAllViews()
        formatList?.forEach {
            val view = it
            val binding = inflateMailAddressView()
            binding.sender.text = view.getFormattedAddress()
            if (isSender) {
                if (!realSender.isNullOrEmpty()) {
                    binding.realSender.text =
                        buildRealSender(realSender)
                    binding.realSender.visibility = View.VISIBLE
                } else if (!realForwarder.isNullOrEmpty()) {
                    binding.realSender.text =
                        buildRealSender(realForwarder, 0)
                    binding.realSender.visibility = View.VISIBLE
                } else if (!actualSender.isNullOrEmpty()) {
                    binding.realSender.text =
                        buildRealSender(actualSender, 2)
                    binding.realSender.visibility = View.VISIBLE
                }
            }

            // Own addresses are inserted at index 0, so several of them end up at the top in
            // reverse order. For example, [a, me1, b, me2] is laid out as me2, me1, a, b.
            if (AccountManager.isCurrentActiveUserEmailOrAliasEmail(view.address)) {
                viewGroup.addView(binding.root, 0)
            } else {
                viewGroup.addView(binding.root)
            }

            binding.root.setOnClickListener {
                ARouter.getInstance()
                // Navigation uses the container's context rather than the application context.
                ARouter.getInstance().build("/contact/details")
                    .withString("contact_extra_name", view.displayName)
                    .withString("contact_extra_email", view.address)
                    .navigation(viewGroup.context)
                EventTracker.trackEvent("click_address_member_detail_read")
            }
        } ?: run {
            val binding = inflateMailAddressView()
            binding.sender.text = getString(R.string.common__s_no_receiver)

            viewGroup.addView(binding.root)
        }
    }

    // proxyType: 0 forwarded by, 1 sent on behalf of, 2 actual sender
    private fun buildRealSender(
        realSender: List<String>?,
        proxyType: Int = 1
    ): String {

        // An empty or null list yields an empty label.
        if (realSender == null || realSender.isEmpty()) {
            return ""
        }

        // Only the first name is used; any further entries are ignored.
        val sender = realSender.first()

        // Each branch fills the single placeholder of a localized format string with that name;
        // any other proxyType gives an empty string.
        return when (proxyType) {
            2 -> {
                String.format(getString(R.string.mail__s_let_s_actual_sender), sender)
            }

            1 -> {
                String.format(getString(R.string.mail__s_let_s_replace_send), sender)
            }

            0 -> {
                String.format(getString(R.string.mail__s_let_s_forward), sender)
            }

            else -> {
                ""
            }
        }
    }

    private fun inflateMailAddressView(): MailViewEmailAddressBinding {
        // The view is inflated with the application context and no parent, so its XML root layout
        // params are not applied. Wrap-content params with a 12dp bottom margin are set by hand to
        // space the rows.
        val binding =
            MailViewEmailAddressBinding.inflate(LayoutInflater.from(AppContext.application))
        val layoutParams =
            ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        layoutParams.bottomMargin = 12.dp2px()
        binding.root.layoutParams = layoutParams
        return binding
    }
}
