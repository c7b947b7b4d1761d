/*
 * Fills the expanded address panel of a mail detail with one inflated row per address for sender,
 * To and CC, and also BCC when the current account is the sender. It also sets the 24-hour send
 * date and the subject. appendAddress builds the rows for one container, inflateMailAddressView
 * supplies each row with its margin, and buildRealSender makes the optional note shown under a
 * sender row. Each container is cleared before it is filled, so render can run again on the same
 * binding without duplicating rows.
 */
package com.netease.android.flamingo.mail.message.detail.otherdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getString
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MailDetailsModel
import com.netease.android.flamingo.mail.databinding.MailMessageDetailsAddressBinding
import com.netease.android.flamingo.mail.databinding.MailViewEmailAddressBinding

class MessageReceiverHelper {


    private fun appendAddress(
        formatList: List<MailAddress>?,
        viewGroup: ViewGroup,
        realSender: List<String>? = null,
        realForwarder: List<String>? = null,
        actualSender: List<String>? = null,
        isSender: Boolean = false,
    ) {
        viewGroup.removeAllViews()
        if(formatList != null) {
            formatList?.forEach {
                var emailBinding = inflateMailAddressView()
                emailBinding.sender.text = it.getFormattedAddress()
                // Only one note is shown per sender row, chosen in the order realSender (mode 1),
                // realForwarder (mode 0), actualSender (mode 2); if all are null or empty, no note
                // is set.
                if(isSender) {
                    if(!realSender.isNullOrEmpty()) {
                        val buildRealSender = buildRealSender(realSender)
                        emailBinding.realSender.text = buildRealSender
                        emailBinding.realSender.visibility = View.VISIBLE
                    } else if(!realForwarder.isNullOrEmpty()) {
                        val buildRealSender = buildRealSender(realForwarder, 0)
                        emailBinding.realSender.text = buildRealSender
                        emailBinding.realSender.visibility = View.VISIBLE
                    } else if(!actualSender.isNullOrEmpty()) {
                        val buildRealSender = buildRealSender(actualSender, 2)
                        emailBinding.realSender.text = buildRealSender
                        emailBinding.realSender.visibility = View.VISIBLE
                    }
                }
                // Rows for the current user's address or alias are inserted at the top, so several
                // such rows end up in reverse order: [A(self), B, C(self)] gives C, A, B.
                if (AccountManager.isCurrentActiveUserEmailOrAliasEmail(it.address)) {
                    viewGroup.addView(emailBinding.root, 0)
                } else {
                    viewGroup.addView(emailBinding.root)
                }
            }
        } else {
            // A null list shows a single 'no receiver' row, whereas an empty list leaves the
            // container empty.
            var emailBinding = inflateMailAddressView()
            emailBinding.sender.text = getString(R.string.common__s_no_receiver)
            viewGroup.addView(emailBinding.root)
        }
    }

    /**
     * Only the first entry is used, formatted into the string resource for the mode; a null or
     * empty list, or an unknown mode, gives an empty string.
     */
    private fun buildRealSender(list: List<String>?, mode: Int = 1): String {
        return list?.let {
            if(list.isEmpty()) {
                ""
            } else {
                var lastOneSender = list.first()
                when(mode) {
                    0 -> {
                        getString(R.string.mail__s_let_s_forward).format(lastOneSender)
                    }
                    1 -> {
                        getString(R.string.mail__s_let_s_replace_send).format(lastOneSender)
                    }
                    2 -> {
                        getString(R.string.mail__s_let_s_actual_sender).format(lastOneSender)
                    }
                    else -> {
                        ""
                    }
                }
            }
        }.orEmpty()
    }

    private fun inflateMailAddressView(): MailViewEmailAddressBinding {
        // Inflated with the application context and no parent, so the layout params are set here;
        // the 12dp bottom margin spaces consecutive rows.
        val emailBinding = MailViewEmailAddressBinding.inflate(LayoutInflater.from(AppContext.application))
        //设置addView参数
        val lp = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.bottomMargin = 12.dp2px()
        emailBinding.root.layoutParams = lp
        return emailBinding
    }

    fun render(binding: MailMessageDetailsAddressBinding, mailDetailModel: MailDetailsModel) {
        appendAddress(
            fetchMailAddressList(mailDetailModel.from),
            binding.fromEmailContainer,
            isSender = true
        )
        appendAddress(
            fetchMailAddressList(mailDetailModel.to),
            binding.toEmailContainer
        )
        val cc = mailDetailModel.cc
        // The CC section is made visible only when CC is non-empty.
        if(!cc.isNullOrEmpty()) {
            binding.ccAddressContainer.visibility = View.VISIBLE
            appendAddress(
                fetchMailAddressList(cc),
                binding.ccEmailContainer
            )
        }
        // BCC starts hidden and is shown only when it is non-empty and the logged-in account's
        // email equals the first sender address.
        binding.bccAddressContainer.visibility = View.GONE
        mailDetailModel.bcc?.let {
            val senderEmail = fetchMailAddressList(mailDetailModel.from).firstOrNull()
            if (it.isNotEmpty() && AccountManager.email == senderEmail?.address) {
                binding.bccAddressContainer.visibility = View.VISIBLE
                appendAddress(
                    fetchMailAddressList(it),
                    binding.bccEmailContainer
                )
            }
        }

        mailDetailModel.sentDate?.let {
            binding.sendDate.text = TimeFormatter.formatDate24HR(it)
        }
        // 邮件主题
        binding.tvReceiverSender.text = if (mailDetailModel.subject.isNullOrBlank()) {
            // Used when the subject is null or blank.
            AppContext.getString(R.string.core__s_no_summary)
        } else {
            mailDetailModel.subject
        }
    }
}
