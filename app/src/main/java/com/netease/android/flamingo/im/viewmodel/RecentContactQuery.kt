package com.netease.android.flamingo.im.viewmodel

import androidx.lifecycle.MutableLiveData
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatViewModel.queryRecentContact(
    liveData: MutableLiveData<LiveDataResult<RecentContact>>,
    sessionId: String,
    sessionType: SessionTypeEnum
) {
    // The SDK lookup runs off the main thread; the result is delivered back on the caller's context
    val res = withContext(Dispatchers.IO) {
        NIMClient.getService(MsgService::class.java).queryRecentContact(sessionId, sessionType)
    }
    // Assigning value must happen on the main thread, so this has to be called from a coroutine
    // running on the main dispatcher.
    liveData.value = LiveDataResult(res)
}
