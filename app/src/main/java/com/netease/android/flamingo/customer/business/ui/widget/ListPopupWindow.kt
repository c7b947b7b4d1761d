/*
 * Shows a small drop-down menu with edit and delete entries. The constructor inflates the layout,
 * wires each entry to its callback followed by dismiss, and hides entries the account lacks
 * CONTACT authority for. It then sets the window's width and touch behavior, and callers open it
 * with show and an anchor view.
 */
package com.netease.android.flamingo.customer.business.ui.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.compose.ui.graphics.Color
import androidx.core.widget.PopupWindowCompat
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.common.account.authority.AccessType
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.customer.business.R
import com.netease.android.flamingo.resource.tool.srcTint

class ListPopupWindow(
    context: Context,
    editClick: () -> Unit,
    deleteClick: () -> Unit
) : PopupWindow(context) {
    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_cus_item_pop_cus_item, null)
        contentView.findViewById<View>(R.id.bt_edit)
            .setOnClickListener {
                // The callback runs before dismiss, so it fires even though the window closes
                // right after.
                editClick.invoke()
                dismiss()
            }
        contentView.findViewById<ImageView>(R.id.img_edit).srcTint(R.color.color_fill_8)
        contentView.findViewById<View>(R.id.bt_delete)
            .setOnClickListener {
                deleteClick.invoke()
                dismiss()
            }

        // A hidden entry keeps its listener but cannot be tapped, and if both checks fail neither
        // entry is visible.
        if (!AuthorityManager.hasWaimaoAuthority("CONTACT", AccessType.OP.name)) {
            contentView.findViewById<View>(R.id.bt_edit).visibility = View.GONE
        }

        if (!AuthorityManager.hasWaimaoAuthority("CONTACT", AccessType.DELETE.name)) {
            contentView.findViewById<View>(R.id.bt_delete).visibility = View.GONE
        }
        initBaseFeature()
    }

    private fun initBaseFeature() {
        // 背景透明
        setBackgroundDrawable(ColorDrawable(Color.Transparent.value.toInt()))
        width = 92.dp2px()
        animationStyle = 0
        isOutsideTouchable = true
        // Focusable together with outside-touchable lets an outside tap or the back key close the
        // popup.
        isFocusable = true
        isTouchable = true
    }

    fun show(anchorView: View) {
        // Gravity 0 and an x offset of -60.dp2px() place the popup below the anchor, shifted left
        // of the anchor's left edge.
        PopupWindowCompat.showAsDropDown(
            this,
            anchorView,
            -60.dp2px(),
            0,
            0
        )
    }

}
