/*
 * Lets Room store invitee and reminder lists as JSON text columns. The ...ToString methods
 * serialise a list, and the stringTo... methods parse it back, giving an empty list instead of
 * failing on bad input.
 */
package com.netease.android.flamingo.calender.db

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.calender.model.Invitee
import com.netease.android.flamingo.calender.model.Reminder

class RoomConvert {
    @TypeConverter
    fun stringToInvitee(value: String): List<Invitee> {
        // A parse exception is logged and becomes null, and the elvis below maps that, or a null
        // parse result, to an empty list.
        return try {
            EasyJson.gson(null).fromJson(value, object : TypeToken<List<Invitee>>() {}.type)
        } catch (e: Exception) {
            Logger.d(e)
            null
        } ?: listOf()
    }

    @TypeConverter
    fun stringToReminder(value: String): List<Reminder> {
        return try {
            EasyJson.gson(null).fromJson(value, object : TypeToken<List<Reminder>>() {}.type)
        } catch (e: Exception) {
            Logger.d(e)
            null
        } ?: listOf()
    }

    @TypeConverter
    fun inviteeToString(list: List<Invitee>): String {
        return EasyJson.toJson(list)
    }

    @TypeConverter
    fun reminderToString(list: List<Reminder>): String {
        return EasyJson.toJson(list)
    }

}
