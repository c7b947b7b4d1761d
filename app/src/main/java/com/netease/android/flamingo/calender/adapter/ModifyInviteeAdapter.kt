/*
 * Binds AccountInfo entries into invitee rows, showing nickname, account and a 40dp letter avatar
 * built from both, and lets a close icon remove a row from the adapter's list. The isInvitee flag,
 * fixed at construction, sets the close icon's visibility the same way for every row.
 */
package com.netease.android.flamingo.calender.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.AccountInfo
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.util.LetterBitmap

class ModifyInviteeAdapter(
    val isInvitee: Boolean
) : BaseRecyclerAdapter<AccountInfo>() {

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return inflate(R.layout.calendar_item_invitee, parent)
    }

    override fun doBind(holder: BaseViewHolder, position: Int, itemData: AccountInfo, viewType: Int) {
        holder.setText(R.id.tvName, itemData.extNickname)
        holder.setText(R.id.tv_email, itemData.extAccount)
        // A missing account becomes an empty string, so the avatar's address is never null.
        val account = itemData.extAccount ?: ""
        LetterBitmap.setLetterBitmap(
            holder.getView<ImageView>(R.id.iv_head),
            MailAddress(itemData.extNickname, account),
            40.dp2px(),
            40.dp2px(),
            true
        )

        // The type and creator labels in the shared layout are set gone for every row here.
        holder.setGone(R.id.tv_type, true)
        holder.setGone(R.id.tv_create, true)

        holder.setGone(R.id.iv_close, isInvitee)

        // The click removes the item at the position captured when this row was bound.
        holder.getView<ImageView>(R.id.iv_close).setOnClickListener {
            remove(position)
        }

    }

}
