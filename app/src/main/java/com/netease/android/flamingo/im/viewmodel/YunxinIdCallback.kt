/*
 * Bridges an IMAccountManager account lookup to liveData. A found contact becomes the result and
 * an error fills the error field. Both are set directly, so the listener must be called on the
 * main thread.
 */
package com.netease.android.flamingo.im.viewmodel

import androidx.lifecycle.MutableLiveData
import com.netease.android.flamingo.contact.im.data.model.IMContactModel
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.android.flamingo.im.utils.IMAccountManager

private class YunxinIdCallback(
    private val liveData: MutableLiveData<LiveDataResult<IMContactModel>>
) : IMAccountManager.AccountRequestListener {

    override fun onSuccess(contactModel: IMContactModel) {
        liveData.value = LiveDataResult(contactModel)
    }

    override fun onError(throwable: Throwable) {
        liveData.value = LiveDataResult(error = throwable)
    }
}
