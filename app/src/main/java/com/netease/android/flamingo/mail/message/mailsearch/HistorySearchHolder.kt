/*
 * Binds one search-history row. Tapping the row reports its item to the shared action callback.
 * The row shows either a plain keyword or a contact card with name, email and avatar, under a
 * title chosen by search type. Whether the item has a contact decides which form appears.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import android.annotation.SuppressLint
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.clipToRoundCorner
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.ext.load
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.ui.ListHolder
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailItemHisotryPreSearchBinding

class HistorySearchHolder(
    val binding: MailItemHisotryPreSearchBinding,
    val action: ((ListItem, Map<String, Any?>) -> Any?)?
) : ListHolder<HistorySearchItem>(binding) {
    @SuppressLint("SetTextI18n")
    override fun bind(data: HistorySearchItem, position: Int) {
        // The listener is set again on every bind, so a recycled view always reports the item now
        // bound to it. The map it passes is always empty.
        binding.root.setOnClickListener {
            action?.invoke(data, emptyMap())
        }
        binding.root.clipToRoundCorner()
        // Each type other than ALL formats its resource with an empty argument. ALL yields an
        // empty title, which the next lines hide.
        val title = when (data.type) {
            PreSearchType.ALL -> ""
            PreSearchType.THEME -> String.format(getString(R.string.mail__s_pre_search_theme), "")
            PreSearchType.SENDER -> String.format(getString(R.string.mail__s_pre_search_sender), "")
            PreSearchType.SENDER_EXACTLY -> String.format(
                getString(R.string.mail__s_pre_search_sender_is),
                ""
            )
        }
        binding.title.text = title
        binding.title.autoVisibility(title.isNotEmpty(), true)
        val contactModel = data.contact
        // Both branches set the visibility of content and contactLabel, so a recycled view that
        // switches between the keyword and contact forms is fully reset.
        if (contactModel == null) {
            binding.content.text = data.key
            binding.content.autoVisibility(true, true)
            binding.contactLabel.autoVisibility(false, true)
        } else {
            binding.content.autoVisibility(false, true)
            contactModel.let {
                binding.name.text = "${it.displayName()}"
                // The item's own mail, when set, overrides the contact's main email, both here and
                // in the avatar address below.
                binding.email.text = "${data.mail ?: it.mainEmail}"
                binding.contactLabel.autoVisibility(true, true)
                // The decoration URL is passed only for contacts that are not personal.
                binding.avatar.load(
                    avatarUrl = it.avatar,
                    mailAddress = MailAddress(
                        personal = it.displayName(),
                        address = data.mail ?: it.mainEmail
                    ),
                    decorateUrl = if (it.personal) null else it.decorateUrl
                )
            }
        }

    }
}
