/*
 * Renders colleague rows and reports taps as selections. Each bind fills in the row's name,
 * address and avatar. It then asks the shared CurrentSelectOwner for the current selection and
 * highlights the row only when that selection is a SubSelectItemData with the same email. A tap
 * hands a new SubSelectItemData to the listener. The adapter does not rebind itself afterwards, so
 * highlight changes appear on the next bind.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.common.util.generateAvatarBackgroundSign
import com.netease.android.flamingo.customer.model.ui.ColleagueUiModel
import com.netease.android.flamingo.mail.R

class SubRecyclerViewAdapter(
    val listener: OnItemSelectListener,
    private val selectOwner: CurrentSelectOwner
) :
    BaseRecyclerAdapter<ColleagueUiModel>() {

    /**
     * Selection is matched by email, not by object identity, so a different ColleagueUiModel
     * instance with the same address still highlights this row.
     */
    private fun bindBackground(holder: BaseViewHolder, position: Int) {
        val selectItem = selectOwner.currentSelected()

        // holder复用影响
        if (selectItem.itemType == ItemType.SUB_TYPE && selectItem is SubSelectItemData
            && selectItem.colleagueModel.email == getItem(position).email
        ) {
            holder.setBackgroundResource(R.id.content, R.color.c_386EE7_5)
        } else {
            holder.setBackgroundResource(R.id.content, R.color.color_transparent)
        }
    }


    override fun doBind(
        holder: BaseViewHolder, position: Int, itemData: ColleagueUiModel, viewType: Int
    ) {
        holder.itemView.setOnClickListener {
            // Each tap builds a fresh selection object around the row's model, so identity never
            // matches across taps; bindBackground compares emails for that reason.
            listener.onItemSelect(SubSelectItemData(itemData))
        }
        // A null or blank nickname falls back to the part of the address that EmailHelper
        // extracts; the same showName also feeds the letter avatar below.
        val showName = if (itemData.nickname.isNullOrBlank()) {
            EmailHelper.getLocalPartFromEmailAddress(itemData.email)
        } else {
            itemData.nickname
        }
        holder.setText(R.id.tv_title, showName)
        holder.setText(R.id.tv_email, itemData.email)
        val imageView = holder.itemView.findViewById<ImageView>(R.id.iv_head)
        // A non-blank URL loads through Glide with the application context and a circle crop;
        // otherwise a 37dp square bitmap of white text is drawn from the name and address.
        if (!itemData.avatarUrl.isNullOrBlank()) {
            Glide.with(AppContext.application).load(itemData.avatarUrl).optionalCircleCrop()
                .into(imageView)
        } else {
            imageView.setImageBitmap(
                LetterBitmap.generateTextBitmap(
                    LetterBitmap.fetchShowText(MailAddress(showName, itemData.email)),
                    37.dp2px(),
                    37.dp2px(),
                    Color.WHITE
                )
            )
            // The backdrop behind the letter bitmap is picked by generateAvatarBackgroundSign from
            // the email alone.
            imageView.setBackgroundResource(generateAvatarBackgroundSign(itemData.email))
        }

        // The highlight is applied last, after the content is set, and runs on every bind.
        bindBackground(holder, position)
    }

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return inflate(R.layout.mail_dialog_sub_list_item, parent)
    }
}
