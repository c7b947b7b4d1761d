/*
 * Holds a folder's raw JSON text and decodes it into a FolderStatus on demand.
 */
package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.EasyJson

data class FolderConfig(val ntes_defined: String?) : BaseModel {
    fun parse(): FolderStatus? {
        return try {
            EasyJson.fromJson(ntes_defined, FolderStatus::class.java)
        } catch (e: Exception) {
            // Any exception thrown while parsing yields null instead of reaching the caller.
            null
        }
    }
}
