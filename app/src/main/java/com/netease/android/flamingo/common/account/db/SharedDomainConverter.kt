/*
 * Stores a SharedDomain list as JSON text in one Room column and reads it back, logging the error
 * and returning null when the JSON cannot be parsed.
 */
package com.netease.android.flamingo.common.account.db

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.common.account.model.data.SharedDomain

class SharedDomainConverter {

    @TypeConverter
    fun sharedDomainListToString(sharedDomainList: List<SharedDomain>?): String? {
        // Empty lists are written as null, so an empty list read back comes out as null, not as an
        // empty list.
        return if (!sharedDomainList.isNullOrEmpty()) {
            EasyJson.toJson(sharedDomainList)
        } else {
            null
        }
    }

    @TypeConverter
    fun stringToSharedDomain(sharedDomainListJson: String?): List<SharedDomain>? {
        // An empty string is treated like null and never reaches Gson.
        if (sharedDomainListJson == null || sharedDomainListJson.isEmpty()) return null
        return try {
            EasyJson.gson().fromJson(
                sharedDomainListJson,
                object : TypeToken<List<SharedDomain>>() {}.type,
            )
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    }
}
