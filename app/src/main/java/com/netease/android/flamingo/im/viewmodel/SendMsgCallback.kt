/*
 * Turns the outcome of a message send into a LiveData result. Success stores the message given to
 * the constructor, failure stores the code, and an exception stores the throwable, each logged
 * under CHAT_PAGE.
 */
package com.netease.android.flamingo.im.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.model.IMMessage

class SendMsgCallback(
    private val message: IMMessage,
    private val liveData: MutableLiveData<LiveDataResult<IMMessage>>
) : RequestCallback<Void> {

    override fun onSuccess(param: Void?) {
        Log.d(
            "CHAT_PAGE",
            "sendMessage onSuccess, ${message.content}, ${message.uuid}, read: ${message.isRemoteRead}"
        )
        liveData.value = LiveDataResult(data = message)
    }

    override fun onFailed(code: Int) {
        Log.d("CHAT_PAGE", "sendMessage onFailed, code: $code")
        liveData.value = LiveDataResult(code = code)
    }

    override fun onException(exception: Throwable?) {
        // Unlike the other outcomes, an exception also prints its stack trace before the result is
        // set.
        exception?.printStackTrace()
        Log.d("CHAT_PAGE", "sendMessage onException, exception: ${exception?.message}")
        liveData.value = LiveDataResult(error = exception)
    }
}
