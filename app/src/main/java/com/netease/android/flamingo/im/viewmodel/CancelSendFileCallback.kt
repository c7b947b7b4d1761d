/*
 * Turns the outcome of cancelling a file send into a LiveData result: true on success, false with
 * the error code on failure, and false with code 0 plus the throwable on an exception.
 */
package com.netease.android.flamingo.im.viewmodel

import androidx.lifecycle.MutableLiveData
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.nimlib.sdk.RequestCallback

class CancelSendFileCallback(
    private val liveData: MutableLiveData<LiveDataResult<Boolean>>
) : RequestCallback<Void> {
    override fun onSuccess(param: Void?) {
        liveData.value = LiveDataResult(data = true)
    }

    override fun onFailed(code: Int) {
        liveData.value = LiveDataResult(data = false, code = code)
    }

    override fun onException(exception: Throwable?) {
        liveData.value = LiveDataResult(data = false, code = 0, error = exception)
    }

}
