/*
 * Lets Room store nested lists of domain models in one column as JSON text, and read them back.
 */
package com.netease.android.flamingo.contact.data

import androidx.room.TypeConverter

import com.google.gson.reflect.TypeToken
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson

class OrganizationConverter {

    @TypeConverter
    fun stringToUnitList(unitListString: String?): List<List<OrganizationDomainModel>>? {
        // Null or empty text gives null before Gson is called.
        if (unitListString.isNullOrEmpty()) return null
        try {
            val listType =
                object : TypeToken<List<List<OrganizationDomainModel>>>() {}.type
            return EasyJson.gson(null).fromJson(unitListString, listType)
        } catch (e: Exception) {
            Logger.d(e)
        }
        return null
    }

    @TypeConverter
    fun unitListToString(unitNamePathList: List<List<OrganizationDomainModel>>?): String? {
        // An empty list is stored as null, not "[]", so it reads back as null.
        if (unitNamePathList.isNullOrEmpty()) return null
        return EasyJson.toJson(unitNamePathList)
    }
}
