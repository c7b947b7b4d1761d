/*
 * A singleton view model checks a registered remote switch and, for a new recall ID, records a
 * sampled Sentry transaction under the feedback name. FeedbackProcessor later fills that
 * transaction with cached breadcrumbs. registerCheckAction must run before
 * checkEnableUploadBreadcrumb; otherwise the action is null and the check takes the failure
 * branch. The last handled recall ID is kept in shared preferences, so a repeated ID is skipped.
 */
package com.netease.android.core.apm.breadcrumbcallfeed

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.netease.android.core.AppContext
import com.netease.android.core.apm.SentryEnter
import com.netease.android.core.http.Resource
import com.netease.android.core.log.LinkTracker
import io.sentry.Sentry
import io.sentry.TracesSamplingDecision
import io.sentry.TransactionContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors

/*
* 输出日志回调的核心逻辑触发
* */

object LogFeedBackViewModel : AndroidViewModel(AppContext.application) {

    /**
     * While this is null, invoking it yields a null resource, which is logged as a failed fetch.
     */
    private var action: (suspend () -> Resource<JsonObject>?)? = null

    /**
     * Defaults to a no-op and is called with the recall ID right after triggerFeedback is
     * launched.
     */
    private var onRecall:(String)-> Unit = {}

    /**
     * Returns "" when nothing is stored; the same "" is the default recallId in the check.
     */
    private fun fetchLastRecallID(): String {
        return getApplication<Application>().getSharedPreferences(
            "recall_table",
            Context.MODE_MULTI_PROCESS
        ).getString(
            "lastRecallId",
            ""
        ) ?: ""
    }

    private fun saveLastRecallId(recallID: String?) {
        // Null or empty IDs are never stored, so the previous value stays in place.
        if (recallID.isNullOrEmpty()) return
        getApplication<Application>().getSharedPreferences(
            "recall_table",
            Context.MODE_MULTI_PROCESS
        ).edit().putString(
            "lastRecallId",
            recallID
        ).commit()
    }
    /*
    * 注册需要监听的服务,如果是上报同一个id,如果不是重新触发一次
    * */
    fun registerCheckAction(action: suspend () -> Resource<JsonObject>?,onRecall:(String)->Unit) {
        this.action = action
        this.onRecall = onRecall
    }

    fun triggerFeedback(recallId: String = "") {

        // Each call gets its own single-thread executor. Closing the dispatcher on completion
        // shuts it down.
        val service = Executors.newSingleThreadExecutor()
        val executorService = service.asCoroutineDispatcher()
        viewModelScope.launch(executorService) {
            try {
                SentryEnter.setSample(1.0)
                // TracesSamplingDecision(true) marks this transaction as sampled.
                val transaction = Sentry.startTransaction(
                    TransactionContext(
                        SentryFeedbackIntegration.FeedBackName,
                        "log",
                        TracesSamplingDecision(true)
                    )
                )
                // Keeps the transaction open for 500 ms. This blocks only this call's dedicated
                // thread.
                Thread.sleep(500)
                transaction.finish()
                // 保存
                saveLastRecallId(recallId)
            } catch (e: Exception) {
            }
        }.invokeOnCompletion { executorService.close() }
    }

    fun checkEnableUploadBreadcrumb() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val resource = action?.invoke()
                if (resource?.isSuccess == true) {
                    var enable = false
                    var recallId = ""
                    try {
                        // 是否开启
                        enable = resource.data?.get("statusSwitch").let {
                            if (it?.isJsonPrimitive == true)
                                it.asBoolean
                            else
                                false
                        }
                        // If parsing throws, the catch below swallows the error. enable and
                        // recallId keep their values so far, and tracking still happens.
                        resource.data?.get("recallId")?.takeIf {
                            it.isJsonPrimitive == true
                        }?.let {
                            recallId = (resource.data?.get("recallId")?.asString)?:""
                        }


                        // If the stored ID and the response ID are both "abc", the check stops
                        // here with no tracking. On a first run, stored "" also matches a response
                        // that has no recallId.
                        if (fetchLastRecallID() == recallId)
                        {
                            if (AppContext.isDebug){
                                Log.d("LogFeedBackViewModel", "已经上报过了")
                            }
                            return@withContext
                        }
                    } catch (ignore: Exception) {
                    }

                    // 上报
                    LinkTracker.track("feedback","enable:${enable},recallId:${recallId}")

                    // Needs the switch on and a non-empty ID. For example, enable=true with
                    // recallId="" does nothing further.
                    if (enable && recallId.isNotEmpty()) {
                        // 执行触发反馈机制
                        triggerFeedback(recallId)
                        // 回调出去
                        onRecall.invoke(recallId)
                    }
                } else {
                    if (AppContext.isDebug)
                        Log.d("LogFeedBackViewModel", "获取失败")
                }
            }
        }
    }
}
