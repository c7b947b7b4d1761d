/*
 * Shows a list of MailMenuItem rows, each built from MailItemOpMenuBinding with its title and an
 * optional divider. Row taps go to the callback passed to the constructor. List changes are
 * compared with MailMenuItem.diffCallback.
 */
package com.netease.android.flamingo.mail.message.detail.moremenu

import android.view.LayoutInflater
import android.view.ViewGroup
import com.netease.android.core.base.ui.adapter.BaseBindingAdapter
import com.netease.android.core.extension.autoVisibility
import com.netease.android.flamingo.mail.databinding.MailItemOpMenuBinding

class MenuAdapter(private val onItemClick: (MailMenuItem) -> Unit) :
    BaseBindingAdapter<MailMenuItem, MailItemOpMenuBinding>(MailMenuItem.diffCallback) {

    override fun createViewBinding(parent: ViewGroup): MailItemOpMenuBinding {
        // Passing the parent without attaching lets the row take the parent's layout params, and
        // leaves adding the view to the list.
        return MailItemOpMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBind(
        binding: MailItemOpMenuBinding,
        itemData: MailMenuItem,
        position: Int
    ) {
        itemData ?: return
        binding.tvTitle.text = itemData.title
        // The listener is set again on every bind, so a reused row reports the item it now shows.
        binding.root.setOnClickListener {
            onItemClick(itemData)
        }
        binding.divider.autoVisibility(itemData.withDivider, false)
    }

}
