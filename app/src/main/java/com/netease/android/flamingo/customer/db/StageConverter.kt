/*
 * Room type converter that stores a single Stage as JSON text through Gson. A null or empty column
 * reads as null. Text that can't be parsed is logged and also reads as null. A null Stage is
 * written as SQL NULL.
 */
package com.netease.android.flamingo.customer.db

import androidx.room.TypeConverter
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.customer.model.domain.Stage

class StageConverter {
    @TypeConverter
    fun stringToUnitList(stageString: String?): Stage? {
        if (stageString.isNullOrEmpty()) {
            return null
        }
        val  stage = try {
            EasyJson.gson().fromJson<Stage>(
                stageString,
                StageTypeToken().type
            )
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
        return stage
    }

    @TypeConverter
    fun unitListToString(stage: Stage?): String? {
        return if (stage != null) EasyJson.toJson(stage) else null
    }
}
