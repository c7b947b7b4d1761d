/*
 * Fetches the read-receipt detail of a team message through the NIM team service and hands the
 * asynchronous outcome back as LiveData. Each callback branch posts a LiveDataResult carrying
 * either the receipt info, a failure code or the thrown exception.
 */
package com.netease.android.flamingo.im.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.TeamMsgAckInfo

class AckDetailViewModel : BaseViewModel() {

    fun getAckList(message: IMMessage): LiveData<LiveDataResult<TeamMsgAckInfo>> {
        val liveData = MutableLiveData<LiveDataResult<TeamMsgAckInfo>>()
        NIMSDK.getTeamService().fetchTeamMessageReceiptDetail(message).setCallback(object : RequestCallback<TeamMsgAckInfo> {
            override fun onSuccess(param: TeamMsgAckInfo?) {
                liveData.value = LiveDataResult(data = param)
            }

            override fun onFailed(code: Int) {
                liveData.value = LiveDataResult(code = code)
            }

            override fun onException(exception: Throwable) {
                liveData.value = LiveDataResult(error = exception)
            }
        })
        // A new LiveData is made on every call, so each call starts its own request and earlier
        // observers never see later results.
        return liveData
    }
}
