/*
 * Mutable model for one menu entry: icon, id, label, colors, size and display flags. Three further
 * fields live in the class body, outside the constructor.
 */
package com.netease.android.flamingo.common.dialog

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.netease.android.core.extension.getColor
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.R

data class MenuItem(
    @DrawableRes var icon: Int = 0,
    var id: Int,
    var text: CharSequence,
    @ColorInt var textColor: Int = getColor(R.color.color_text_5),
    var highText: String = "",
    @ColorInt val highColor: Int = getColor(R.color.color_text_5),
    var textSize: Int = 16,
    var showLimited: Boolean = false,
    var showNewIcon: Boolean = false,
    @DrawableRes var checkViewRes: Int? = null,
    @ColorRes var checkViewColor: Int? = null
) : BaseModel {

    /**
     * Declared outside the primary constructor, so data, extra and singleLine are left out of the
     * generated equals, hashCode, copy and toString.
     */
    var data: Any? = null
    var extra: String? = null
    var singleLine: Boolean = false

    /**
     * Copies textColor into highColor, so the highlight color matches the label. For example,
     * passing red gives both red, while every unlisted field keeps its primary default.
     */
    constructor(
        @DrawableRes icon: Int,
        id: Int,
        text: CharSequence,
        textColor: Int = getColor(R.color.color_text_5),
        textSize: Int
    ) : this(
        icon = icon,
        id = id,
        text = text,
        textColor = textColor,
        highColor = textColor,
        textSize = textSize
    )
}
