/*
 * Turns per-day tracking counters kept in the "self" shared preferences into a letter grade and
 * reports them. upload hands its work to DayRunner. That work reads every stored key that sorts
 * before today's date string and grades each JSON value through parseToLevel. It then passes the
 * key, the raw JSON and the grade to OxpeckerChecker.recordLogData. Outside debug builds each
 * processed key is removed afterwards, and any exception ends the pass silently.
 */
package com.netease.android.flamingo

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.netease.android.core.AppContext
import com.netease.android.core.apm.OxpeckerChecker
import com.netease.android.core.log.Logger
import com.netease.android.core.model.BaseModel
import com.netease.android.core.runners.DayRunner
import com.netease.android.core.util.EasyJson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object OxpeckerStatistics {
    private const val OX_TRACKER_ID = "oxpecker"

    /**
     * Zero-padded year-month-day strings sort lexicographically in the same order as the days they
     * name, which the key filter in upload depends on.
     */
    private fun millisToDate(millis: Long): String {
        val date = Date(millis)
        val pattern = "yyyy-MM-dd"
        return SimpleDateFormat(pattern, Locale.CHINA).format(date)
    }

    private fun parseToLevel(jsonString: String): String? {
        val gson = EasyJson.gson()
        val statisticsData = try {
            gson.fromJson<OxStatisticeData>(jsonString, object : TypeToken<OxStatisticeData>() {}.type)
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
        if (statisticsData == null) {
            return null
        }

        // A zero or negative upload count gives no grade rather than a division by zero, and the
        // caller then records "E".
        if (statisticsData.uploadSucCount <= 0) {
            return null
        }

        // This is the ratio of loaded to uploaded records. For example, 30 loaded over 20 uploaded
        // gives 1.5, which is not above 1.5 but is above 1.2, so the grade is B.
        val score = statisticsData.loadSucCount.toFloat() / statisticsData.uploadSucCount.toFloat()

        return when {
            score > 2f -> {
                "D"
            }
            score > 1.5f -> {
                "C"
            }
            score > 1.2f -> {
                "B"
            }
            else -> {
                "A"
            }
        }
    }

    fun upload() {
        DayRunner.getDayRunner("oxpecker_statistics").run {
            try {
                val shareP = AppContext.application.getSharedPreferences("self", Context.MODE_PRIVATE)
                val todayDate = millisToDate(System.currentTimeMillis())
                val allDate = shareP.all.keys.toList()
                val toBeUploadDate = allDate.filter {
                    it < todayDate
                }
                toBeUploadDate.forEach {
                    val statisticsString = shareP.getString(it, null)
                    statisticsString?.let { string ->
                        val statisticsLevel = parseToLevel(string) // A or B or C or D
                        // A value that fails to parse, or has no uploads, is still recorded with
                        // the raw text, graded E.
                        OxpeckerChecker.recordLogData("$it: $string", statisticsLevel ?: "E")
                    }
                    if (!AppContext.isDebug()) {
                        shareP.edit().remove(it).apply()
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    data class OxStatisticeData(
        val trackCount: Int,
        val saveToDbSucCount: Int,
        val loadSucCount: Int,
        val uploadSucCount: Int
    ) : BaseModel {
        override fun toString(): String {
            return "OxStatisticeData(trackCount=$trackCount, saveToDbSucCount=$saveToDbSucCount, loadSucCount=$loadSucCount, uploadSucCount=$uploadSucCount)"
        }
    }
}
