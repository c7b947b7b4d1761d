package com.netease.android.flamingo.im.uikit.business.session.emoji

import androidx.lifecycle.liveData
import com.netease.android.core.AppContext
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.im.bean.OnlineStickerCategory
import com.netease.android.flamingo.im.repository.CustomStickerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.IOException

/**
 * Sticker catalog: the local categories read from the assets and the online categories fetched
 * from the server after login.
 */
object StickerManager {

    const val STICKER_ASSET_DIR = "sticker"

    private const val LOCAL_STICKER_EXT = ".png"

    private var onlineStickers: List<OnlineStickerCategory> = emptyList()

    /** Online categories marked valid, in their server order. */
    val validOnlineStickers: List<OnlineStickerCategory>
        get() = onlineStickers.filter { it.valid == true }.sortedBy { it.order ?: Int.MAX_VALUE }

    /** Categories shipped in assets/sticker, one per sub folder. */
    val localCategories: List<LocalStickerCategory> by lazy { loadLocalCategories() }

    /**
     * Fetches the online sticker categories; the result arrives in [onResourceChanged].
     */
    fun loadOnlineSticker() {
        val result = liveData {
            emit(CustomStickerRepository().queryCustomSticker())
        }
        // observeForever must run on the main thread
        GlobalScope.launch(Dispatchers.Main) {
            result.observeForever { onResourceChanged(it) }
        }
    }

    /**
     * A failed query keeps the stickers already loaded.
     */
    @JvmStatic
    fun onResourceChanged(resource: Resource<*>) {
        if (!resource.isSuccess) {
            return
        }
        onlineStickers = (resource.data as? List<*>)?.filterIsInstance<OnlineStickerCategory>() ?: emptyList()
    }

    fun getOnlineStickerByUrl(url: String?): StickerItem? {
        if (url.isNullOrEmpty()) {
            return null
        }
        for (category in onlineStickers) {
            category.emojis?.firstOrNull { it.iconUrl == url }?.let { return it }
        }
        return null
    }

    /**
     * Uri of a sticker in the assets; [fileName] may come with or without its extension.
     */
    fun getLocalStickerUri(category: String?, fileName: String?): String {
        val name = fileName ?: ""
        val file = if (name.contains('.')) name else name + LOCAL_STICKER_EXT
        return "file:///android_asset/$STICKER_ASSET_DIR/$category/$file"
    }

    private fun loadLocalCategories(): List<LocalStickerCategory> {
        val assets = AppContext.application.assets
        return try {
            val categories = mutableListOf<LocalStickerCategory>()
            for (entry in assets.list(STICKER_ASSET_DIR) ?: emptyArray()) {
                // cover images sit beside the folders; only folders are categories
                if (entry.contains('.')) {
                    continue
                }
                val stickers = (assets.list("$STICKER_ASSET_DIR/$entry") ?: emptyArray())
                    .sorted()
                    .map { file -> StickerItem(category = entry, fileName = file.substringBeforeLast('.'), name = file.substringBeforeLast('.')) }
                categories.add(LocalStickerCategory(entry, stickers))
            }
            categories
        } catch (e: IOException) {
            emptyList()
        }
    }
}
