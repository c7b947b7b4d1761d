/*
 * Fills a mail-detail title bar from a MailDetailsModel: the sender name, a receiver summary, the
 * time since sending, a 40dp letter avatar and an attachment count. render writes straight into
 * the given binding and keeps no state of its own. It also wires two clicks. The avatar opens
 * contact details and logs a tracking event. The binding's receiverLayout shows or hides the
 * separately passed receiverLayout view while rotating the address handle.
 */
package com.netease.android.flamingo.mail.data.waimao

import android.animation.ObjectAnimator
import com.alibaba.android.arouter.launcher.ARouter
import android.view.View
import android.widget.TextView

import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.common.util.combineMailAddress
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.db.entity.isValidAttachment
import com.netease.android.flamingo.mail.data.model.asDatabaseModel
import com.netease.android.flamingo.mail.data.model.MailDetailsModel
import com.netease.android.flamingo.mail.databinding.MailMessageDetailsTitleBinding
import com.netease.android.flamingo.mail.util.formatAddress

import kotlin.collections.firstOrNull

class WaimaoMessageHeaderHelper {

    fun render(
        binding: MailMessageDetailsTitleBinding,
        mailDetailModel: MailDetailsModel,
        receiverLayout: View
    ) {
        with(binding) {
            name.text = combineMailAddress(fetchMailAddressList(mailDetailModel.from))
            val list = fetchMailAddressList(mailDetailModel.to)
            receiver.text = formatAddress(list, "")
            // A sentDate that is not numeric throws in toLong; the exception is swallowed, so the
            // title keeps whatever time text it already had.
            mailDetailModel.sentDate?.let {
                try {
                    sendDateInTitle.text = TimeFormatter.timeDescriptionFromNow(it.toLong())
                } catch (_: Exception) {
                }
            }
            // Draws the avatar from the first parsed sender address, which is null when from
            // yields no addresses.
            LetterBitmap.setLetterBitmap(
                avatar.avatar,
                MailAddress.parse(mailDetailModel.from).firstOrNull(),
                40.dp2px(),
                40.dp2px(),
                true
            )
            avatar.avatar.setOnClickListener {
                // Parses from again at click time rather than reusing a captured value.
                onAvatarClick(MailAddress.parse(mailDetailModel.from).firstOrNull())
            }

            // A null attachments list gives a count of 0. Only entries passing isValidAttachment
            // are counted.
            val attachmentSize = mailDetailModel.attachments?.asDatabaseModel("")?.filter {
                it.isValidAttachment()
            }?.size ?: 0
            // At zero the count view is left untouched, so it keeps the visibility set by the
            // layout or an earlier render.
            if (attachmentSize > 0) {
                attachmentIcon.findViewById<TextView>(R.id.attachment_count).apply {
                    text = attachmentSize.toString()
                    visibility = View.VISIBLE
                }
            }
            // Toggles the receiver details and rotates the handle accordingly
            binding.receiverLayout.setOnClickListener {
                // Unqualified receiverLayout here is the method parameter, since parameters win
                // over members of the with receiver; the click target is binding.receiverLayout.
                // Collapsing turns the handle from 180 to 0 degrees and expanding turns it from 0
                // to 180, each over 300 ms.
                if (receiverLayout.visibility == View.VISIBLE) {
                    ObjectAnimator.ofFloat(binding.addressHandle, "rotation", 180f, 0f)
                        .setDuration(300)
                        .start()
                    receiverLayout.visibility = View.GONE
                } else {
                    ObjectAnimator.ofFloat(
                        binding.addressHandle, "rotation", 0f, 180f
                    ).apply {
                        duration = 300
                        start()
                    }
                    receiverLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun onAvatarClick(mailAddress: MailAddress?) {
        mailAddress?.let {
            openContactDetail(mailAddress)
        }
        // The tracking event fires even when there is no address to open.
        EventTracker.trackEvent("click_sender_avatar_read")
    }

    private fun openContactDetail(mailAddress: MailAddress) {
        ARouter.getInstance().build("/contact/details")
            .withString("contact_extra_name", mailAddress.displayName)
            .withString("contact_extra_email", mailAddress.address)
            .navigation()
    }
}
