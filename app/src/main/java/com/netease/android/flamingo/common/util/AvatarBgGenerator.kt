package com.netease.android.flamingo.common.util

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.R

/**
 * Avatar background colours: the same address (or name) always gets the same one of the six
 * avatar colours.
 */
private val avatarColors = intArrayOf(
    R.color.color_avatar_1,
    R.color.color_avatar_2,
    R.color.color_avatar_3,
    R.color.color_avatar_4,
    R.color.color_avatar_5,
    R.color.color_avatar_6,
)

@ColorRes
fun generateAvatarBackColorRes(source: String?): Int {
    if (source.isNullOrEmpty()) return avatarColors[0]
    return avatarColors[Math.floorMod(source.lowercase().hashCode(), avatarColors.size)]
}

@ColorInt
fun generateAvatarBackColor(source: String?): Int {
    return AppContext.getColor(generateAvatarBackColorRes(source))
}

/** The colour as "#RRGGBB", for web pages. */
fun generateAvatarBackColorValue(source: String?): String {
    return String.format("#%06X", generateAvatarBackColor(source) and 0xFFFFFF)
}

/**
 * Background resource for a letter avatar of this address: its avatar colour, drawn by the view
 * as a colour drawable.
 */
fun generateAvatarBackground(address: String?): Int = generateAvatarBackColorRes(address)

/** The same colour background, for the sender avatar of a signature. */
fun generateAvatarBackgroundSign(email: String?): Int = generateAvatarBackColorRes(email)
