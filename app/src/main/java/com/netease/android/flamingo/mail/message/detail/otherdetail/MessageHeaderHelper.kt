/*
 * Fills the collapsed title header of a mail detail with the sender name, recipients, relative
 * send time, a 40dp letter avatar and a valid-attachment badge. Tapping the header's
 * receiverLayout row calls toggleReceiverLayout, which shows or hides the separate detail view
 * passed in and rotates the address handle to match.
 */
package com.netease.android.flamingo.mail.message.detail.otherdetail

import android.animation.ObjectAnimator
import android.view.View
import android.widget.TextView
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.common.util.combineMailAddress
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.db.entity.isValidAttachment
import com.netease.android.flamingo.mail.data.model.MailDetailsModel
import com.netease.android.flamingo.mail.data.model.asDatabaseModel
import com.netease.android.flamingo.mail.databinding.MailMessageDetailsTitleBinding
import com.netease.android.flamingo.mail.util.formatAddress

class MessageHeaderHelper {

    fun render(binding: MailMessageDetailsTitleBinding, mailDetailModel: MailDetailsModel, receiverLayout: View) {
        binding.name.text = combineMailAddress(fetchMailAddressList(mailDetailModel.from))
        binding.receiver.text = formatAddress(fetchMailAddressList(mailDetailModel.to), "")
        mailDetailModel.sentDate?.let {
            binding.sendDateInTitle.text = TimeFormatter.timeDescriptionFromNow(it)
        }
        // The avatar uses the first address parsed from the from field, or null when none parses.
        LetterBitmap.setLetterBitmap(
            binding.avatar.avatar,
            MailAddress.parse(mailDetailModel.from).firstOrNull(),
            40.dp2px(),
            40.dp2px(),
            true
        )

        // Show the number of valid attachments
        val numAttachments = mailDetailModel.attachments?.asDatabaseModel("")?.count { it.isValidAttachment() } ?: 0
        // With no attachments, or none valid, the count is 0 and the badge is left as the layout
        // set it.
        if (numAttachments > 0) {
            val attachmentCount = binding.attachmentIcon.findViewById<TextView>(R.id.attachment_count)
            attachmentCount.text = numAttachments.toString()
            attachmentCount.visibility = View.VISIBLE
        }

        // binding.receiverLayout is the tap target; the receiverLayout parameter is the view being
        // toggled.
        binding.receiverLayout.setOnClickListener {
            toggleReceiverLayout(
                receiverLayout,
                binding,
                it
            )
        }
    }

    companion object {
        fun toggleReceiverLayout(
            receiverLayout: View,
            binding: MailMessageDetailsTitleBinding,
            view: View
        ) {
            // Any state other than VISIBLE, including INVISIBLE, counts as hidden, so the next tap
            // shows the view.
            if (receiverLayout.visibility == View.VISIBLE) {
                // As the view collapses, the handle turns back from 180 to 0 degrees over 300 ms;
                // expanding does the reverse.
                ObjectAnimator.ofFloat(binding.addressHandle, "rotation", 180f, 0f)
                    .setDuration(300)
                    .start()
                receiverLayout.visibility = View.GONE
            } else {
                ObjectAnimator.ofFloat(binding.addressHandle, "rotation", 0f, 180f)
                    .setDuration(300)
                    .start()
                receiverLayout.visibility = View.VISIBLE
            }
        }
    }
}
