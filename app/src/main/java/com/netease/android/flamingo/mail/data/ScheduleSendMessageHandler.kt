/*
 * Sends a scheduled mail once and exposes the outcome as LiveData. A subclass supplies
 * scheduleSendMessage and fetchMailTrace. Calling asLiveData launches scheduleSendMessage on the
 * IO dispatcher within the given scope, and the Resource it returns is posted to one held
 * MutableLiveData.
 */
package com.netease.android.flamingo.mail.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonElement
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.model.MailTraceModel
import com.netease.android.flamingo.mail.data.model.post.ComposeMailSchedulerPostModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class ScheduleSendMessageHandler(
    private val composeMailPostBean: ComposeMailSchedulerPostModel,
    private val scope: CoroutineScope
) {
    private var result = MutableLiveData<Resource<JsonElement>>()

    private fun doAction() {
        scope.launch {
            withContext(Dispatchers.IO) {
                // This sets the flag on the caller's own model object before it is handed to
                // scheduleSendMessage.
                composeMailPostBean.mailTrace = true
                // postValue is used because this runs on an IO thread, where setValue would throw.
                result.postValue(scheduleSendMessage(composeMailPostBean))
            }
        }
    }

    abstract suspend fun scheduleSendMessage(composeMailPostBean: ComposeMailSchedulerPostModel): Resource<JsonElement>

    abstract suspend fun fetchMailTrace(): Resource<MailTraceModel>

    /** Starts the sending, once the subclass is built. */
    fun asLiveData(): LiveData<Resource<JsonElement>> {
        // Each call launches another send but returns the same LiveData instance.
        doAction()
        return result
    }
}
