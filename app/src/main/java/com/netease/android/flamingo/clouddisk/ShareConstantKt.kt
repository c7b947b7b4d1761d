/*
 * Shows a 16dp right arrow on a TextView when a menu can open, and clears it otherwise.
 */
@file:JvmName("ShareConstantKt")

package com.netease.android.flamingo.clouddisk

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getDrawable

fun TextView.setRightArrowDrawable(canShowMenu: Boolean) {
    var iconDrawable: Drawable? = null
    if (canShowMenu) {
        iconDrawable = getDrawable(R.drawable.gonggong_jinru_16)
    }
    // setCompoundDrawables draws with the drawable's existing bounds, so they are set here first.
    iconDrawable?.setBounds(
        0, 0, dp2px(16), dp2px(16)
    )
    setCompoundDrawables(
        null, null, iconDrawable, null
    )
}
