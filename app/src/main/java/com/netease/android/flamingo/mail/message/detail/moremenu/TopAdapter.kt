package com.netease.android.flamingo.mail.message.detail.moremenu

import android.view.LayoutInflater
import android.view.ViewGroup

import com.netease.android.core.base.ui.adapter.BaseBindingAdapter
import com.netease.android.flamingo.mail.databinding.MailItemOpMenuBigBinding

/**
 * Binds menu items into a large-icon layout and reports taps to the onItemClick callback. Rows are
 * compared with MailMenuItem.diffCallback.
 */
class TopAdapter(
    private val onItemClick: (MailMenuItem) -> Unit,
) : BaseBindingAdapter<MailMenuItem, MailItemOpMenuBigBinding>(MailMenuItem.diffCallback) {

    override fun createViewBinding(parent: ViewGroup): MailItemOpMenuBigBinding {
        // Passing false leaves attaching the inflated view to the parent up to the list.
        return MailItemOpMenuBigBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBind(binding: MailItemOpMenuBigBinding, itemData: MailMenuItem, position: Int) {
        if (itemData == null) return
        itemData.iconResId?.let {
            binding.icon.setImageResource(it)
        }
        binding.tvTitle.text = itemData.title
        // The listener is set again on every bind, so a reused row reports the item it now shows.
        binding.root.setOnClickListener {
            onItemClick.invoke(itemData)
        }
    }
}
