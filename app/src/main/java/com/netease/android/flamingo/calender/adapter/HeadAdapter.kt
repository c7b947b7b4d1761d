/*
 * Binds one header column per person for a busy-schedule view, sizing every row, avatar and name
 * label from ThreeDayConfig so the columns line up. The avatar shows the person's image, or a
 * letter image built from the nickname when no image URL is set. A busy indicator is shown only
 * when the model marks the person as busy.
 */
package com.netease.android.flamingo.calender.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.util.ImageUtils
import com.netease.android.core.views.recycleritem.QMUIRadiusImageView
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.PersonalScheduleModel
import com.netease.android.flamingo.calender.ui.views.three.ThreeDayConfig
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.util.LetterBitmap

class HeadAdapter(val activity: AppCompatActivity) : BaseRecyclerAdapter<PersonalScheduleModel>() {

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return inflate(R.layout.busy_patten_head_item, parent)
    }

    override fun doBind(holder: BaseViewHolder, position: Int, itemData: PersonalScheduleModel, viewType: Int) {
        // The row width is forced to the shared column width on each bind instead of coming from
        // the layout file; the cast assumes the parent gives margin layout params.
        val params = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        params.width = ThreeDayConfig.threeDayItemWidth.toInt()
        holder.itemView.layoutParams = params

        // The avatar is made square, with busyAvatarWidth as both sides.
        val headerView = holder.getView(R.id.item_busy_header) as QMUIRadiusImageView
        val headerParams = headerView.layoutParams as ConstraintLayout.LayoutParams
        headerParams.width = ThreeDayConfig.busyAvatarWidth.toInt()
        headerParams.height = ThreeDayConfig.busyAvatarWidth.toInt()
        headerView.layoutParams = headerParams

        val nameView = holder.getView(R.id.item_busy_name) as TextView
        nameView.text = itemData.account.extNickname
        val nameParams = nameView.layoutParams as ConstraintLayout.LayoutParams
        nameParams.width = ThreeDayConfig.threeDayItemWidth.toInt()
        nameView.layoutParams = nameParams

        // Blank or null avatar strings use the letter image at the same square size; extDesc falls
        // back to an empty string.
        if (itemData.avatar.isNullOrBlank()) {
            LetterBitmap.setLetterBitmap(
                headerView,
                MailAddress(itemData.account.extNickname, itemData.account.extDesc ?: ""),
                ThreeDayConfig.busyAvatarWidth.toInt(),
                ThreeDayConfig.busyAvatarWidth.toInt(),
                false
            )
        } else {
            ImageUtils.loadImage(
                headerView,
                itemData.avatar ?: ""
            )
        }

        // A null isBusy counts as not busy.
        holder.setVisible(R.id.item_busy_iv, itemData.isBusy == true)
    }
}
