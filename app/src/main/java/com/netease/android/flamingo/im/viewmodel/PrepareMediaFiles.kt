/*
 * Walks the chosen files in order, sending videos to dealWithVideo and, only when
 * AppContext.isDebug is false, other files to dealWithImage.
 */
package com.netease.android.flamingo.im.viewmodel

import com.netease.android.core.AppContext
import com.netease.android.flamingo.im.bean.ChatChosenFile

suspend fun prepareMediaFiles(
    viewModel: ChatViewModel,
    chatChosenFiles: List<ChatChosenFile>
) {
    chatChosenFiles.forEach {
        if (it.isVideo()) {
            viewModel.dealWithVideo(it)
        } else if (!AppContext.isDebug) {
            viewModel.dealWithImage(it)
        }
    }
}
