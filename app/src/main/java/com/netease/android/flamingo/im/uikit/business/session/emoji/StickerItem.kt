package com.netease.android.flamingo.im.uikit.business.session.emoji

import java.io.Serializable

/**
 * One sticker. Online stickers come from the sticker query (deserialized, iconUrl set); local ones
 * are read from the assets and have no iconUrl.
 */
data class StickerItem(
    val category: String? = null,
    val fileName: String? = null,
    val iconUrl: String? = null,
    val name: String? = null
) : Serializable {

    val isOnline: Boolean
        get() = !iconUrl.isNullOrEmpty()
}
