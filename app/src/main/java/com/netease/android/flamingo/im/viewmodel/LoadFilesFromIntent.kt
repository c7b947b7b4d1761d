/*
 * Runs viewModel.fetchFiles on the IO dispatcher and publishes the returned files to the LiveData;
 * any exception from fetching becomes an error result.
 */
package com.netease.android.flamingo.im.viewmodel

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.netease.android.flamingo.im.bean.ChatChosenFile
import com.netease.android.flamingo.im.bean.LiveDataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadFilesFromIntent(
    viewModel: ChatViewModel,
    liveData: MutableLiveData<LiveDataResult<List<ChatChosenFile>>>,
    data: Intent?
) {
    try {
        val result = withContext(Dispatchers.IO) {
            viewModel.fetchFiles(data)
        }
        // setValue must run on the main thread, so callers must start this from a main-thread
        // coroutine.
        liveData.value = LiveDataResult(data = result)
    } catch (e: Exception) {
        liveData.value = LiveDataResult(error = e)
    }
}
