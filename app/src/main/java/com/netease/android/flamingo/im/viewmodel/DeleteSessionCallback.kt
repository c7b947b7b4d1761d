/*
 * Reports whether a session delete request succeeded by posting true or false into the supplied
 * LiveData when the IM SDK calls back.
 */
package com.netease.android.flamingo.im.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.ResponseCode

class DeleteSessionCallback constructor(
    private val liveData: MutableLiveData<Boolean>,
) : RequestCallbackWrapper<Void>() {

    override fun onResult(code: Int, result: Void?, throwable: Throwable?) {
        Log.d("SESSION_LIST_VIEW_MODEL", "deleteSession, code: $code")
        // Any code other than RES_SUCCESS, including failures that carry a throwable, posts false;
        // assigning value directly means this callback must run on the main thread.
        if (ResponseCode.RES_SUCCESS.toLong() == code.toLong()) {
            liveData.value = true
        } else {
            liveData.value = false
        }
    }

}
