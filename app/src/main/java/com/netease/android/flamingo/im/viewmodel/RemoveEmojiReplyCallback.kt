/*
 * Turns the SDK result of removing an emoji reply into a LiveDataResult: true on success, the
 * error code on failure, the throwable on exception. Values are set directly, so these callbacks
 * must arrive on the main thread.
 */
package com.netease.android.flamingo.im.viewmodel

import androidx.lifecycle.MutableLiveData
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.nimlib.sdk.RequestCallback

private class RemoveEmojiReplyCallback(
    private val liveData: MutableLiveData<LiveDataResult<Boolean>>
) : RequestCallback<Void> {
    override fun onSuccess(param: Void?) {
        liveData.value = LiveDataResult(true)
    }

    override fun onFailed(code: Int) {
        liveData.value = LiveDataResult(code = code)
    }

    override fun onException(exception: Throwable) {
        liveData.value = LiveDataResult(error = exception)
    }
}
