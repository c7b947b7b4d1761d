/*
 * Room type converter that stores a List<SocialPlatform> as JSON text through Gson. When reading,
 * a null or empty column and JSON that can't be parsed all give an empty list. When writing, a
 * null or empty list gives "[]", so an empty value comes back as an empty list.
 */
package com.netease.android.flamingo.customer.db

import androidx.room.TypeConverter
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.customer.model.domain.SocialPlatform

class SocialConverter {
    @TypeConverter
    fun stringToUnitList(socialPlatformListString: String?): List<SocialPlatform> {
        if (socialPlatformListString.isNullOrEmpty()) {
            return emptyList()
        }
        val socialPlatformList  = try {
            EasyJson.gson().fromJson<List<SocialPlatform>>(
                socialPlatformListString,
                SocialPlatformListTypeToken().type
            )
        } catch (e: Exception) {
            Logger.d(e)
            // A parse failure is logged and then becomes an empty list through the elvis below.
            null
        }
        return socialPlatformList ?: emptyList()
    }

    @TypeConverter
    fun unitListToString(socialPlatformList: List<SocialPlatform>?): String {
        return if (socialPlatformList.isNullOrEmpty()) "[]" else EasyJson.toJson(socialPlatformList)
    }
}
