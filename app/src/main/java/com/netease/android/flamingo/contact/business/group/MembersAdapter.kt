/*
 * Shows ContactUiModel entries as group member rows, each with an avatar, display name, email and
 * a delete button. The withDelete flag decides whether every row shows the delete button. Pressing
 * it removes that row from the adapter.
 */
package com.netease.android.flamingo.contact.business.group

import android.view.View
import android.view.ViewGroup
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.views.AvatarView
import com.netease.android.flamingo.common.ext.load
import com.netease.android.flamingo.contact.business.R
import com.netease.android.flamingo.contact.data.ContactUiModel

class MembersAdapter(
    private val withDelete: Boolean = true
) : BaseRecyclerAdapter<ContactUiModel>() {

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return inflate(R.layout.cb__item_group_member, parent)
    }

    override fun doBind(
        holder: BaseViewHolder,
        position: Int,
        itemData: ContactUiModel,
        viewType: Int
    ) {
        // When withDelete is false the delete button is hidden, so the click listener set on it
        // below cannot be reached.
        holder.setVisible(R.id.delete, withDelete)
        (holder.getView(R.id.avatar) as AvatarView).load(
            itemData.avatar,
            itemData.displayName(),
            itemData.displayEmailIfNullMailEmail,
            itemData.decorateUrl
        )
        holder.setText(R.id.name, itemData.displayName())
        holder.setText(R.id.email, itemData.displayEmailIfNullMailEmail)
        holder.getView<View>(R.id.delete).setOnClickListener { remove(position) }
    }
}
