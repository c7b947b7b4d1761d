/*
 * Converts picker results into ChatChosenFile entries on the IO dispatcher and publishes the list
 * to the LiveData, dropping any entry that has no file.
 */
package com.netease.android.flamingo.im.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.luck.picture.lib.entity.LocalMedia
import com.netease.android.flamingo.im.bean.ChatChosenFile
import com.netease.android.flamingo.im.bean.LiveDataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadImagesFromPicSelector(
    liveData: MutableLiveData<LiveDataResult<List<ChatChosenFile>>>,
    data: List<LocalMedia>
) {
    try {
        withContext(Dispatchers.IO) {
            val chatChosenFileList = ArrayList<ChatChosenFile>()
            data.forEach { localMedia ->
                val chatChosenFile = ChatChosenFile.create(Uri.parse(localMedia.path))
                // For example, three picked items where one has a null file give a list of two.
                if (chatChosenFile.file != null) {
                    chatChosenFileList.add(chatChosenFile)
                }
            }
            // postValue is used because this runs on an IO thread, where setValue would throw.
            liveData.postValue(LiveDataResult(data = chatChosenFileList))
        }
    } catch (e: Exception) {
        // The catch sits outside withContext, so this setValue runs on the caller's dispatcher,
        // which must be the main thread.
        liveData.value = LiveDataResult(error = e)
    }
}
