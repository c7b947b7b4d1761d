package com.netease.android.flamingo.mail.message.receivermessage.top

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.views.AvatarView
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.common.ext.load
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.data.ContactGroup
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.mail.R

class StarRecyclerViewAdapter(val listener: OnItemSelectListener) :
    BaseRecyclerAdapter<ContactItemType>() {

    override fun doBind(
        holder: BaseViewHolder, position: Int, itemData: ContactItemType, viewType: Int
    ) {

        if (itemData is ContactUiModel) {
            holder.setText(R.id.name, itemData.displayName())
            holder.setText(R.id.email, itemData.displayEmailIfNullMailEmail)

            val avatar = holder.getView<AvatarView>(R.id.avatar)
            avatar.load(
                itemData.avatar, MailAddress(
                    itemData.displayName(),
                    itemData.displayEmailIfNullMailEmail
                )
            )

            holder.setVisible(R.id.emailCount, itemData.multiEmail())
            // Shows how many addresses exist beyond the first, e.g. three emails give "+2". The
            // text is set even while the badge is hidden.
            holder.setText(R.id.emailCount, "+" + (itemData.emailList.size - 1))

            // The unread badge hides at zero or below, but its text is still rewritten so a
            // recycled holder never keeps another row's count.
            holder.setVisible(R.id.tv_un_read, itemData.unReadCount > 0)
            holder.setText(R.id.tv_un_read, itemData.unReadCount.toString())
        } else if (itemData is ContactGroup) {
            holder.setText(R.id.group_name, itemData.groupName)
            holder.setText(R.id.group_count, "(${itemData.memberCount})")
            holder.setVisible(R.id.tv_un_read, itemData.unReadCount > 0)
            holder.setText(R.id.tv_un_read, itemData.unReadCount.toString())
        }
        // The click listener is reset on every bind so a recycled holder reports the item it
        // currently shows.
        holder.itemView.setOnClickListener {
            if (itemData is ContactUiModel) {
                EventTracker.trackEvent(
                    eventID = "click_item_starContactMailLIst_mail",
                    eventAttr = mapOf("itemType" to "星标联系人")
                )
            } else if (itemData is ContactGroup) {
                EventTracker.trackEvent(
                    eventID = "click_item_starContactMailLIst_mail",
                    eventAttr = mapOf("itemType" to "星标联系组")
                )
            }
            // The selection is always reported, for either item type, after the click is tracked.
            listener.onItemSelect(StarSelectItemData(itemData))
        }
    }

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return if (viewType == 0) {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.mail__item_star_contact, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.mail__item_star_group, parent, false)
        }
    }

    // View type 0 inflates the contact layout, 1 the group layout
    override fun getItemViewType(position: Int): Int {
        // An itemType of 1 picks view type 0 (contact layout); every other itemType, including
        // unknown ones, falls to the group layout.
        return if (getItem(position).itemType == 1) 0 else 1
    }
}
