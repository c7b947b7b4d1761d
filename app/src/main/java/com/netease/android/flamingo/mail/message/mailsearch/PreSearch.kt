/*
 * Helpers for pre-search: reading the accid and mail fields out of a JSON string, highlighting a
 * keyword in the app color, and trimming saved search history. triggerTrim schedules the trim, and
 * tryTrimHistory keeps only the newest limit entries for the current user's account.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import android.os.Build
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.netease.android.core.AppContext
import com.netease.android.core.extension.highlight
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.mail.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.netease.android.core.log.Logger
import org.json.JSONException
import org.json.JSONObject

const val KEY_MAIL = "mail"
const val KEY_ACCID = "accid"

/**
 * Returns null for null or empty input, and also for text that is not a JSON object or has no
 * accid key, since JSONObject throws JSONException in both cases.
 */
fun String?.parseAccid(): String? {
    if (this == null || this.isEmpty()) {
        return null
    }
    var accid: String? = null
    try {
        val item = JSONObject(this)
        accid = item[KEY_ACCID] as String
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    return accid
}

/**
 * Same handling as parseAccid, but reads the mail key.
 */
fun String?.parseMail(): String? {
    if (this == null || this.isEmpty()) {
        return null
    }
    var mail: String? = null
    try {
        val item = JSONObject(this)
        mail = item[KEY_MAIL] as String
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    return mail
}



fun getHighlightString(original: String, keyword: String, textSize: Int = 16): CharSequence {
    return original.highlight(
        keyword,
        AppContext.getColor(R.color.app_color),
        textSize
    )
}

/**
 * Maximum number of history entries kept for each account.
 */
const val limit = 20

fun triggerTrim() {
    // The device-idle constraint needs API 23, so older devices run the trim at once in a
    // coroutine; KEEP leaves an already queued trim job in place instead of replacing it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        WorkManager.getInstance(AppContext.application).enqueueUniqueWork(
            "tryTrimHistory", ExistingWorkPolicy.KEEP,
            OneTimeWorkRequestBuilder<TrimHistoryWorker>()
                .setConstraints(Constraints.Builder().setRequiresDeviceIdle(true).build()).build()
        )
    } else {
        GlobalScope.launch {
            tryTrimHistory()
        }
    }
}

// 尝试清理
suspend fun tryTrimHistory() {
    AccountManager.currentUser?.qiyeAccountId?.let { accid ->
        val preHistoryDaoSync = PreSearchHistoryDatabase.get().preHistoryDao()
        val preHistoryDao = PreSearchHistoryDatabase.get().preHistoryDao()

        val total = preHistoryDao.listCount(accid)
        // With 25 entries, the 5 oldest are fetched and deleted; with 20 or fewer nothing is
        // removed. This return leaves tryTrimHistory itself, because let is inline.
        if (total <= limit) {
            return
        }

        try {
            val historys: List<PreSearchHistory>? = preHistoryDaoSync.getOldestHistory(accid, total - limit)
            if (historys != null) {
                preHistoryDaoSync.delete(historys)
            }
        } catch (ex: Exception) {
            Logger.log("preHistoryDao.delete $ex")
        }
    }
}
