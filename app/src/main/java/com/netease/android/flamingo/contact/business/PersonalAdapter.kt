/*
 * Adapter for the personal contacts list, which mixes contact, action, title and group rows and
 * supplies sticky letter headers. View type 0 is a contact row, 1 an action row and 2 a title row,
 * and any other type falls back to a group row. Header ids come from a contact's first letter, so
 * neighbouring contacts that share a letter share one header.
 */
package com.netease.android.flamingo.contact.business

import android.view.LayoutInflater
import android.view.ViewGroup
import com.netease.android.core.views.stickyheader.StickyHeaderAdapter
import com.netease.android.flamingo.common.ui.CommonListAdapter
import com.netease.android.flamingo.common.ui.ListHolder
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.contact.StickyHeaderViewHolder
import com.netease.android.flamingo.contact.business.databinding.CbItemActionBinding
import com.netease.android.flamingo.contact.business.databinding.CbItemContactBinding
import com.netease.android.flamingo.contact.business.databinding.CbItemContactGroupBinding
import com.netease.android.flamingo.contact.business.databinding.CbItemTitleBinding

class PersonalAdapter : CommonListAdapter(), StickyHeaderAdapter<StickyHeaderViewHolder> {

    /**
     * Only type-0 rows get a real id, and the cast assumes they hold PersonalContactItem. For
     * example, firstLetter "A" gives 'A'.code = 65, so all "A" contacts group under id 65, while
     * other rows return -1. An empty firstLetter would make first() throw.
     */
    override fun getHeaderId(childAdapterPosition: Int): Long {
        return when(getItemViewType(childAdapterPosition)) {
            0 -> {
                val item = getItem(childAdapterPosition) as PersonalContactItem
                item.contactUiModel.firstLetter.first().code.toLong()
            }
            else -> -1
        }
    }

    /**
     * The header shows the whole firstLetter string for contact items and blank text for any other
     * item.
     */
    override fun onBindHeaderViewHolder(holder: StickyHeaderViewHolder, childAdapterPosition: Int) {
        when (val item = getItem(childAdapterPosition)) {
            is PersonalContactItem -> holder.stickyHeaderView.text = item.contactUiModel.firstLetter
            else -> holder.stickyHeaderView.text = ""
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): StickyHeaderViewHolder {
        return StickyHeaderViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.contact__item_contact_sticky_header, parent, false
            )
        )
    }

    /**
     * Each holder is cast to ListHolder<ListItem> so it fits the base adapter's signature.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListHolder<ListItem> {
        return when (viewType) {
            0 -> PersonalContactHolder(CbItemContactBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            1 -> ActionHolder(CbItemActionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            2 -> GroupTitleHolder(CbItemTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> GroupHolder(CbItemContactGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } as ListHolder<ListItem>
    }

    /**
     * True only when the adapter holds no rows.
     */
    fun isEmpty() = itemCount == 0
}
