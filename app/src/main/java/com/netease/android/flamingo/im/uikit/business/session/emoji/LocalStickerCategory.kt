package com.netease.android.flamingo.im.uikit.business.session.emoji

import android.content.Context
import java.io.IOException
import java.io.InputStream

/**
 * A sticker category shipped in the assets: assets/sticker/<name>/ holds its stickers, and
 * assets/sticker/<name>.png and <name>_s.png its tab cover (normal / pressed).
 */
class LocalStickerCategory(val name: String, val stickers: List<StickerItem>?) {

    fun getCoverNormalInputStream(context: Context): InputStream? = openCover(context, "$name.png")

    fun getCoverPressedInputStream(context: Context): InputStream? = openCover(context, "${name}_s.png")

    private fun openCover(context: Context, fileName: String): InputStream? {
        return try {
            context.assets.open("${StickerManager.STICKER_ASSET_DIR}/$fileName")
        } catch (e: IOException) {
            null
        }
    }
}
