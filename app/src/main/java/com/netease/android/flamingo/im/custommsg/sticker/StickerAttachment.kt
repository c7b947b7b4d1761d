/*
 * Describes a sticker message by catalog, chartlet and optional image URL. parseData fills these
 * from JSON, and packData writes them back under the same three keys. The digest looks the sticker
 * up by imageUrl in StickerManager and formats its name with the core__t_square_brackets_with_str
 * resource, otherwise a generic emoticon label. These messages are excluded from search.
 */
package com.netease.android.flamingo.im.custommsg.sticker

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.custommsg.BaseCustomAttachment
import com.netease.android.flamingo.im.custommsg.CustomMsgRegister
import com.netease.android.flamingo.im.uikit.business.session.emoji.StickerManager
import com.netease.android.flamingo.im.utils.FileUtils

/**
 * <pre>
 * type: custom message type,see {@link CustomMsgRegister.STICKER}
 * data: JSONObject
 *   catalog:target catalog name
 *   chartlet:target chartlet name
 *   [optional] imageUrl: image url
 * </pre>
 */
class StickerAttachment : BaseCustomAttachment {

    var catalog: String? = null
        private set
    var chartlet: String? = null
        private set
    var imageUrl: String? = null
        private set

    constructor() : super(CustomMsgRegister.STICKER.type)

    constructor(catalog: String?, fileName: String?, imageUrl: String?) : this() {
        this.catalog = catalog
        // chartlet keeps whatever FileUtils.getFileNameNoEx returns for fileName, not fileName
        // itself.
        this.chartlet = FileUtils.getFileNameNoEx(fileName)
        this.imageUrl = imageUrl
    }

    override fun initAttachmentDigest(): String {
        val sticker = StickerManager.getOnlineStickerByUrl(imageUrl)
        // A null lookup result or a null name yields an empty digest, which the next check
        // replaces with the emoticon label.
        var digest = if (sticker != null && sticker.name != null) {
            getString(R.string.core__t_square_brackets_with_str)
                .format(sticker!!.name)
        } else ""
        if (digest.isEmpty()) {
            digest = getString(R.string.core__t_square_brackets_with_str).format(getString(R.string.im__msg_digest_emoticon))
        }
        return digest
    }

    override fun couldBeSearched(): Boolean {
        return false
    }

    override fun packData(): JsonObject {
        super.packData()
        // Gson stores a null field as JSON null, which parseData skips, so a round trip keeps it
        // null.
        val data = JsonObject()
        data.addProperty(KEY_CATALOG, catalog)
        data.addProperty(KEY_CHARTLET, chartlet)
        data.addProperty(KEY_IMAGE_URL, imageUrl)
        return data
    }

    override fun parseData(data: JsonObject) {
        // Each key is applied only when present and not JSON null; otherwise the field keeps its
        // current value, so parsing never clears a field.
        var element = data.get(KEY_CATALOG)
        if (element != null && element != JsonNull.INSTANCE) {
            catalog = element.asString
        }
        element = data.get(KEY_CHARTLET)
        if (element != null && element != JsonNull.INSTANCE) {
            chartlet = element.asString
        }
        element = data.get(KEY_IMAGE_URL)
        if (element != null && element != JsonNull.INSTANCE) {
            imageUrl = element.asString
        }
    }

    companion object {
        private const val KEY_CATALOG = "catalog"
        private const val KEY_CHARTLET = "chartlet"
        private const val KEY_IMAGE_URL = "imageUrl"
    }
}
