/*
 * Prepares the chosen chat files on the IO dispatcher, then reports on the caller's context either
 * the same file list or the exception that stopped preparation.
 */
package com.netease.android.flamingo.im.viewmodel

import androidx.lifecycle.MutableLiveData
import com.netease.android.flamingo.im.bean.ChatChosenFile
import com.netease.android.flamingo.im.bean.LiveDataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatViewModel.runPrepareMedia(
    liveData: MutableLiveData<LiveDataResult<List<ChatChosenFile>>>,
    files: List<ChatChosenFile>
) {
    try {
        withContext(Dispatchers.IO) {
            prepareMediaFiles(this@runPrepareMedia, files)
        }
        // This runs after withContext returns to the caller's context; assigning value, not
        // postValue, needs that context to be the main thread.
        liveData.value = LiveDataResult(data = files)
    } catch (ex: Exception) {
        liveData.value = LiveDataResult(error = ex)
    }
}
