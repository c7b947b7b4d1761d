/*
 * Binds shared-member rows from layout_item_share_member, showing an avatar, the name, the email
 * in parentheses and the name of the member's publix value, and passes a tap on the whole row to
 * the action lambda. BaseRecyclerAdapter drives it, calling getView to inflate each row and doBind
 * to fill it.
 */
package com.netease.android.flamingo.calender.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.ImageUtils
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.SharedMemberModel
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.util.LetterBitmap

class NewCalendarMemberAdapter(
    val act:Activity,
    private val action:(SharedMemberModel)->Unit
):BaseRecyclerAdapter<SharedMemberModel>()  {
    @SuppressLint("SetTextI18n")
    override fun doBind(holder: BaseViewHolder, position: Int, itemData: SharedMemberModel, viewType: Int) {
        val image = holder.getView(R.id.sharedAvatar) as ImageView
        // When avatar is null or blank, a 50dp square letter image is drawn from the member's name
        // and email, so no remote load is attempted; otherwise ImageUtils loads the avatar value
        // into the same view.
        if(itemData.avatar.isNullOrBlank()) {
            LetterBitmap.setLetterBitmap(image, MailAddress(itemData.name, itemData.email), 50.dp2px(), 50.dp2px(), false)
        }else {
            ImageUtils.loadImage(image, itemData.avatar)
        }
        (holder.getView(R.id.sharedName) as TextView).text = itemData.name
        (holder.getView(R.id.sharedEmail) as TextView).text = "(" + itemData.email + ")"
        (holder.getView(R.id.sharedPublix) as TextView).text = itemData.publix.name
        // The lambda receives the whole SharedMemberModel bound at this position, not just its
        // email or name.
        holder.itemView.setOnClickListener {
            action(itemData)
        }
    }

    override fun getView(parent: ViewGroup, viewType: Int): View = inflate(R.layout.layout_item_share_member, parent)
}
