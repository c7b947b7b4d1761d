/*
 * Exposes push operations to the UI by passing each call on to one PushRepository. Queries and
 * switch updates run inside liveData builders and emit a single Resource once the repository call
 * returns. Send-push and account uploads run through launch, and their results are dropped.
 */
package com.netease.android.flamingo.common.push

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.netease.android.core.base.viewmodel.AppViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.model.NoPushFolder
import com.netease.android.flamingo.common.model.PushSwitchModel

class PushViewModel : AppViewModel() {
    private val pushRepository = PushRepository()

    fun callSendPush(
        fromClientType: String?,
        convType: String?,
        from: String?,
        to: String?,
        tid: String?,
        body: String?
    ) {
        launch { pushRepository.callSendPush(fromClientType, convType, from, to, tid, body) }
    }

    /**
     * Each call returns a new LiveData that makes its own request, using a default FpPostModel,
     * once the LiveData gets an active observer.
     */
    fun fetchFp(): LiveData<Resource<FpModel>> = liveData {
        val postModel = FpPostModel()
        val result = pushRepository.fetchFp(postModel)
        emit(result)
    }

    fun getPushSwitchConfig(): LiveData<Resource<PushSwitchModel>> = liveData {
        val result = pushRepository.getPushSwitchConfig()
        emit(result)
    }

    fun setPushSwitchConfig(
        yxAccId: String,
        mailPushSwitch: Int,
        imPushSwitch: Int,
        folder: Collection<NoPushFolder>? = null,
    ): LiveData<Resource<Any>> = liveData {
        // A null folder is passed on unchanged to the V2 repository call.
        emit(pushRepository.setPushSwitchConfigV2(yxAccId, mailPushSwitch, imPushSwitch, folder))
    }

    fun uploadPushAccountInfo(
        id: String,
        pushAccountInfoList: List<BindAccountInfo>
    ) {
        launch {
            pushRepository.uploadPushAccountInfo(id, pushAccountInfoList)
        }
    }

    fun uploadPushAccountInfoWithSession(
        cookie: String?,
        id: String,
        pushAccountInfoList: List<BindAccountInfo>
    ) {
        // A null cookie skips the upload silently, with no request made and no error reported.
        if (cookie == null) return
        launch {
            pushRepository.uploadPushAccountInfoWithSession(cookie, id, pushAccountInfoList)
        }
    }
}
