/*
 * Singleton view model with two feedback steps. The first prepares the app's logs and passes the
 * log file to a callback on the main thread. The second packs a FileBody with device, app-version
 * and account details into a FeedBackBody, tags it with a recall id and sends it through
 * LogUploadRepo on the IO dispatcher.
 */
package com.netease.android.flamingo.feedback

import androidx.lifecycle.viewModelScope
import com.netease.android.core.AppContext
import com.netease.android.core.base.viewmodel.AppViewModel
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.util.DeviceInfo
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.model.FeedBackBody
import com.netease.android.flamingo.model.FileBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

object FeedbackViewModel : AppViewModel() {

    fun feedback(callback: (File) -> Unit) {
        val path = LinkTracker.prepareLogs()
        // A null or empty path ends the call silently, so the callback never runs.
        if (path.isNullOrEmpty()) return
        val logFile = File(path)
        viewModelScope.launch(Dispatchers.Main) { callback(logFile) }
    }

    fun feedback(logBody: FileBody, recallId: String) {
        val fileBodies = mutableListOf<FileBody>()
        // An empty file name leaves the list empty, so the body is sent with no attachment.
        if (logBody.name.isNotEmpty()) fileBodies.add(logBody)
        val body = FeedBackBody(
            "sirius",
            DeviceInfo.deviceId,
            "android",
            AppContext.versionName ?: "",
            DeviceInfo.osVersion,
            AccountManager.email,
            "",
            "",
            fileBodies
        )
        // The recall id is set after construction because it is not a constructor argument here.
        body.recallId = recallId

        viewModelScope.launch(Dispatchers.IO) {
            LogUploadRepo.recall(body)
        }
    }
}
