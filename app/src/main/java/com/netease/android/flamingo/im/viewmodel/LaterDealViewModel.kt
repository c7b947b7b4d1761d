/*
 * Exposes the later-deal repository calls to the UI: add a session, finish one, or fetch the list.
 * Each method wraps one repository call in a liveData block and emits its Resource result once. No
 * state is kept between calls.
 */
package com.netease.android.flamingo.im.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.im.bean.LaterDealResult
import com.netease.android.flamingo.im.repository.LaterDealRepository
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * The repository defaults to a new instance unless the caller passes one in.
 */
class LaterDealViewModel(private val repo: LaterDealRepository = LaterDealRepository()) : BaseViewModel() {

    fun addLaterDeal(
        sessionId: String,
        sessionType: SessionTypeEnum
    ): LiveData<Resource<LaterDealResult>> {
        // Each call builds a new LiveData, and the repository request runs once it has an active
        // observer, so every call issues its own request.
        return liveData {
            // The SDK session type is converted to the server's type before the repository sees
            // it.
            emit(
                repo.addLaterDeal(
                    sessionId,
                    LaterDealResult.convertSessionTypeToLxServerType(sessionType)
                )
            )
        }
    }

    fun finishLaterDeal(
        sessionId: String
    ): LiveData<Resource<LaterDealResult>> {
        return liveData {
            // Finishing needs only the session id, with no type conversion.
            emit(repo.finishLaterDeal(sessionId))
        }
    }

    fun getLaterDeal(): LiveData<Resource<LaterDealResult>> {
        return liveData {
            emit(repo.getLaterDeal())
        }
    }

}
