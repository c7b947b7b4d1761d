/*
 * Turns the IM SDK's request callback for pulling messages by id into LiveData results. It sets
 * the message list on success, the failure code on failure, or the thrown exception, each assigned
 * directly as the LiveData value.
 */
package com.netease.android.flamingo.im.viewmodel

import androidx.lifecycle.MutableLiveData
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.model.IMMessage

internal class PullMessagesFromRemoteByIdCallback(
    val liveData: MutableLiveData<LiveDataResult<List<IMMessage>>>
) : RequestCallback<List<IMMessage>> {
    override fun onSuccess(param: List<IMMessage>?) {
        // Assigning value requires these callbacks to arrive on the main thread; a null list is
        // passed through as null data.
        liveData?.value = LiveDataResult(data = param)
    }

    override fun onFailed(code: Int) {
        liveData?.value = LiveDataResult(code = code)
    }

    override fun onException(exception: Throwable?) {
        liveData?.value = LiveDataResult(error = exception)
    }

}
