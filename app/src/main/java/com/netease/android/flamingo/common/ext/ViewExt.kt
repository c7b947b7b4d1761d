/*
 * Extensions for views: attachBg builds a pressed and enabled state background through
 * QuickDrawable, for one view or for each view in a list, and AvatarView.load renders a letter
 * avatar. load derives a color and a letter from a MailAddress and builds an md5 key from them and
 * the sizes. It looks the key up in a shared LRU cache of generated bitmaps, and creates and
 * stores a bitmap only on a miss. It then passes the bitmap to the view with the avatar URL and
 * the decoration.
 */
package com.netease.android.flamingo.common.ext

import android.graphics.Bitmap
import android.graphics.Color
import android.util.LruCache
import android.view.View
import androidx.annotation.ColorRes
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.DigestUtil
import com.netease.android.core.views.AvatarView
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.common.util.QuickDrawable
import com.netease.android.flamingo.common.util.generateAvatarBackColor
import java.lang.ref.SoftReference

/**
 * Shared across every AvatarView and capped at 300 entries. SoftReference lets the system reclaim
 * bitmaps under memory pressure, so a cache hit can still give null.
 */
private val avatarCache = LruCache<String, SoftReference<Bitmap>>(300)

fun View.attachBg(
    @ColorRes pressedColorResId: Int = R.color.app_color_item_pressed,
    @ColorRes normalColorResId: Int = android.R.color.transparent
) {
    QuickDrawable()
        .addPressed(AppContext.getColor(pressedColorResId), gradual = true)
        .addEnable(normalColorResId, gradual = true)
        .into(this)
}

fun List<View>.attachBg(
    @ColorRes pressedColorResId: Int = R.color.app_color_item_pressed,
    @ColorRes normalColorResId: Int = android.R.color.transparent
) {
    forEach {
        it.attachBg(pressedColorResId, normalColorResId)
    }
}

fun AvatarView.load(
    avatarUrl: String?,
    mailAddress: MailAddress,
    decorateUrl: String? = null,
    showAsMe: Boolean = false,
    textSize: Int = 15.dp2px()
) {
    // The color is derived from the address, or from the display name when the address is empty,
    // so the same sender always gets the same color.
    val flagColor = mailAddress.address.let {
        val address = it.ifEmpty { mailAddress.displayName }
        generateAvatarBackColor(address)
    }
    val letter = LetterBitmap.fetchShowTextInList(mailAddress, showAsMe)
    // The key holds color, letter, avatarSize and textSize, so only views with the same size share
    // one cached bitmap.
    val key = DigestUtil.md5(flagColor.toString() + "|" + letter + "|" + avatarSize + "|" + textSize)
    // A missing entry and a reclaimed soft reference both lead to regenerating the bitmap and
    // storing it again.
    val avatarBitmap = avatarCache[key]?.get() ?: run {
        LetterBitmap.generateBitmap(
            letter,
            flagColor,
            avatarSize,
            avatarSize,
            Color.WHITE,
            textSize.toFloat()
        ).also {
            avatarCache.put(key, SoftReference(it))
        }
    }
    setAvatar(avatarUrl, avatarBitmap)
    setDecorate(decorateUrl)
}

/**
 * Wraps name and email into a MailAddress; textSize stays at the 15dp default.
 */
fun AvatarView.load(
    avatarUrl: String?,
    name: String?,
    email: String,
    decorateUrl: String? = null,
    showAsMe: Boolean = false
) {
    load(
        avatarUrl,
        MailAddress(
            name,
            email
        ),
        decorateUrl,
        showAsMe
    )
}
