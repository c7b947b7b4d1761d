/*
 * Room type converters that store a QuickCommentOptionWrapper in a column as a JSON string and
 * parse it back with Gson.
 */
package com.netease.android.flamingo.im.db

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.nimlib.sdk.msg.model.QuickCommentOptionWrapper

/**
 * IM Room 数据库数据类型转换
 */
class RoomConvert {

    /**
     * Malformed JSON does not propagate: the exception is logged and the column reads as null.
     */
    @TypeConverter
    fun stringToEmojiReplyDbEntity(value: String): QuickCommentOptionWrapper? = try {
        EasyJson.gson(null).fromJson<QuickCommentOptionWrapper>(value,
            object : TypeToken<QuickCommentOptionWrapper>() {}.type)
    } catch (e: Exception) {
        Logger.d(e)
        null
    }

    @TypeConverter
    fun emojiReplyDbEntityToString(list: QuickCommentOptionWrapper): String =
        EasyJson.toJson(list)

}
