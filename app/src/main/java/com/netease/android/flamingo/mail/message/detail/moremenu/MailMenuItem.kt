/*
 * A menu entry whose title, icon, placement and divider are copied from its MenuType when it is
 * constructed.
 */
package com.netease.android.flamingo.mail.message.detail.moremenu

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DiffUtil

import com.netease.android.core.model.BaseModel

data class MailMenuItem(var type: MenuType) : BaseModel {
    val title: String = type.title

    @DrawableRes
    var iconResId: Int? = type.iconRes
    var inTopMen: Boolean = type.inTop
    var withDivider: Boolean = type.withDivider

    companion object {
        /**
         * Both checks return false, so DiffUtil treats each submitted list as entirely new and
         * rebinds every row, not just the changed ones.
         */
        val diffCallback = object : DiffUtil.ItemCallback<MailMenuItem>() {
            override fun areItemsTheSame(oldItem: MailMenuItem, newItem: MailMenuItem) = false

            override fun areContentsTheSame(oldItem: MailMenuItem, newItem: MailMenuItem) = false
        }
    }
}
