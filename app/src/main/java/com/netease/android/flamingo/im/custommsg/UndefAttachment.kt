/*
 * Fallback attachment with type 0 for messages that match no registered type and have no usable
 * alt body. It keeps the body as text, shows a bracketed unknown-message digest, and is left out
 * of search.
 */
package com.netease.android.flamingo.im.custommsg

import com.google.gson.JsonObject
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.im.R

class UndefAttachment : BaseCustomAttachment(0) {

    var content: String? = null
        private set

    override fun initAttachmentDigest(): String {
        val mArray = arrayOf(getString(R.string.im__msg_digest_unknown))
        return getString(R.string.core__t_square_brackets_with_str).format(*mArray)
    }

    /**
     * Re-parses the stored text. When content is missing or not a JSON object, the catch makes the
     * body null, so the packed root holds only type 0.
     */
    override fun packData(): JsonObject? {
        super.packData()
        return try {
            jsonParser.parse(content).asJsonObject
        } catch (ex: Exception) {
            null
        }
    }

    override fun couldBeSearched(): Boolean {
        return false
    }

    override fun parseData(data: JsonObject) {
        this.content = data.toString()
    }

}
