/*
 * Binds each paged contact into a row showing its name, display email and avatar, plus a "+N"
 * badge when it has more than one address. Tapping a row passes the contact to the click callback
 * and records a "click_contact_list" event.
 */
package com.netease.android.flamingo.contact.business

import android.view.LayoutInflater
import android.view.ViewGroup
import com.netease.android.core.base.ui.adapter.BasePagingAdapter
import com.netease.android.core.extension.autoVisibility
import com.netease.android.flamingo.common.ext.load
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.business.databinding.CbItemContactBinding
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.getDiffCallBack

/**
 * 通讯录联系人 ITEM
 */
class ContactPagingAdapter(
    private val onItemClickListener: (ContactUiModel) -> Unit
) :
    BasePagingAdapter<ContactUiModel, CbItemContactBinding>(getDiffCallBack()) {

    override fun createViewBinding(parent: ViewGroup): CbItemContactBinding {
        return CbItemContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBind(binding: CbItemContactBinding, itemData: ContactUiModel?, position: Int) {
        // Null items are paging placeholders, and the row is left unbound for them.
        val model = itemData ?: return
        binding.emailCount.autoVisibility(model.multiEmail())
        // The badge counts the extra addresses, so a contact with 3 emails shows "+2".
        binding.emailCount.text = buildString {
            append('+')
            append(model.emailList.size - 1)
        }
        binding.name.text = model.name
        binding.email.text = model.displayEmailIfNullMailEmail
        binding.avatar.load(
            model.avatar,
            MailAddress(model.name, model.displayEmailIfNullMailEmail),
            if (!model.personal) model.decorateUrl else null
        )
        // The listener captures this row's model and is set again on every bind, so a recycled row
        // always reports its current contact.
        binding.root.setOnClickListener {
            this@ContactPagingAdapter.onItemClickListener.invoke(model)
            // 点击列表内容tracker事件
            EventTracker.trackEvent("click_contact_list")
        }
    }
}
