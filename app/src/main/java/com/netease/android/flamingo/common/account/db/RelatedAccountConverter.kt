/*
 * Converts RelatedAccount values and lists to and from JSON text so Room can store each in one
 * column. Writing maps null to null. Reading maps both null and unparseable JSON to null, logging
 * the parse error instead of throwing.
 */
package com.netease.android.flamingo.common.account.db

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson

class RelatedAccountConverter {

    @TypeConverter
    fun jsonToList(json: String?): List<RelatedAccount>? {
        if (json == null) return null
        return try {
            // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
            // RelatedAccount objects rather than generic maps.
            EasyJson.gson().fromJson(json, object : TypeToken<List<RelatedAccount>>() {}.type)
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    }

    @TypeConverter
    fun jsonToRelatedAccount(json: String?): RelatedAccount? {
        if (json == null) return null
        return try {
            EasyJson.gson().fromJson(json, object : TypeToken<RelatedAccount>() {}.type)
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    }

    @TypeConverter
    fun listToJson(list: List<RelatedAccount>?) = if (list == null) null else EasyJson.toJson(list)

    @TypeConverter
    fun relatedAccountToJson(relatedAccount: RelatedAccount?) =
        if (relatedAccount == null) null else EasyJson.toJson(relatedAccount)
}
