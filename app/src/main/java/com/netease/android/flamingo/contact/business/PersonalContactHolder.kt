/*
 * Binds one personal contact row: it fills the name, the shown email, the extra-address counter
 * and the avatar from the item's ContactUiModel. On tap, it routes to the contact details page
 * with the contact's qiyeAccountId and then records a click_contact_list event.
 */
package com.netease.android.flamingo.contact.business

import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.context
import com.netease.android.flamingo.common.ext.load
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.ListHolder
import com.netease.android.flamingo.contact.business.databinding.CbItemContactBinding
import com.alibaba.android.arouter.launcher.ARouter

class PersonalContactHolder(
    val binding: CbItemContactBinding
) : ListHolder<PersonalContactItem>(binding) {

    override fun bind(data: PersonalContactItem, position: Int) {
        val itemData = data.contactUiModel
        binding.emailCount.autoVisibility(itemData.multiEmail())
        // Counts the addresses beyond the shown one, so a contact with three emails shows "+2";
        // the counter is visible only when multiEmail() is true.
        binding.emailCount.text = "+${itemData.emailList.size - 1}"
        binding.name.text = itemData.name
        binding.email.text = itemData.displayEmailIfNullMailEmail
        binding.avatar.load(
            itemData.avatar,
            MailAddress(itemData.name, itemData.displayEmailIfNullMailEmail),
            if (itemData.personal) null else itemData.decorateUrl
        )
        binding.root.setOnClickListener {
            // open the contact details page
            ARouter.getInstance()
            ARouter.getInstance().build("/contact/details")
                .withString("contact_extra_id", itemData.qiyeAccountId)
                .navigation(binding.context)

            EventTracker.trackEvent("click_contact_list")
        }
    }
}
