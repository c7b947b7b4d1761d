/*
 * Fills a title row with the name of the ItemHeader carried by a GroupTitleItem.
 */
package com.netease.android.flamingo.contact.business

import com.netease.android.flamingo.common.ui.ListHolder
import com.netease.android.flamingo.contact.business.databinding.CbItemTitleBinding

class GroupTitleHolder(val binding: CbItemTitleBinding) : ListHolder<GroupTitleItem>(binding) {
    override fun bind(data: GroupTitleItem, position: Int) {
        binding.title.text =  data.titleItem.name
    }
}
