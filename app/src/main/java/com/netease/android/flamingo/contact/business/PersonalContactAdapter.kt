/*
 * Binds contact rows and alphabetical sticky headers for a list, diffing items with the shared
 * diffCallBack. Each row shows a name, a display email, an avatar and a "+N" badge for extra
 * addresses. Tapping a row passes its item to the constructor callback and then logs a click
 * event. Consecutive items whose firstLetter starts with the same character share one header id,
 * so they are grouped under one header showing that firstLetter.
 */
package com.netease.android.flamingo.contact.business

import android.view.LayoutInflater
import android.view.ViewGroup
import com.netease.android.core.base.ui.adapter.BaseBindingAdapter
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.views.stickyheader.StickyHeaderAdapter
import com.netease.android.flamingo.common.ext.load
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.StickyHeaderViewHolder
import com.netease.android.flamingo.contact.business.databinding.CbItemContactBinding
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.diffCallBack

class PersonalContactAdapter(val onItemClickListener: (ContactUiModel) -> Unit) : BaseBindingAdapter<ContactUiModel, CbItemContactBinding>(
  diffCallBack
), StickyHeaderAdapter<StickyHeaderViewHolder> {

  /**
   * The id is the character code of firstLetter's first character, so "A" gives 65 and every "A…"
   * item shares that header; an empty list yields -1.
   */
  override fun getHeaderId(childAdapterPosition: Int): Long {
    if (isEmpty()) {
      return -1
    }
    return getItem(childAdapterPosition).firstLetter.first().code.toLong()
  }

  override fun createViewBinding(parent: ViewGroup): CbItemContactBinding {
    return CbItemContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
  }

  override fun onBind(
    binding: CbItemContactBinding,
    itemData: ContactUiModel,
    position: Int
  ) {
    itemData ?: return

    binding.apply {
      // Visibility follows multiEmail(); a contact with three addresses shows "+2".
      emailCount.autoVisibility(itemData.multiEmail())
      // Shows how many addresses exist beyond the displayed one
      emailCount.text = StringBuilder().append('+').append(itemData.emailList.size - 1).toString()

      name.text = itemData.name
      email.text = itemData.displayEmailIfNullMailEmail
      avatar.load(
        avatarUrl = itemData.avatar,
        mailAddress = MailAddress(
          itemData.name, itemData.displayEmailIfNullMailEmail
        ),
        decorateUrl = if (itemData.personal) null else itemData.decorateUrl
      )
      // Rebinding replaces the previous listener, so a recycled row reports its current item.
      root.setOnClickListener {
        onItemClickListener.invoke(itemData)
        EventTracker.trackEvent("click_contact_list")
      }
    }
  }

  override fun onBindHeaderViewHolder(holder: StickyHeaderViewHolder, childAdapterPosition: Int) {
    val item = getItem(childAdapterPosition)
    holder.apply {
        stickyHeaderView.text = item.firstLetter
    }
  }

  override fun onCreateHeaderViewHolder(parent: ViewGroup): StickyHeaderViewHolder {
    return StickyHeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.contact__item_contact_sticky_header, parent, false))
  }
}
