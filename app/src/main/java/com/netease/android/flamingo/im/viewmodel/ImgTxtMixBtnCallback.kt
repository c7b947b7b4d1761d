/*
 * Handles the HTTP reply for an image-text button module. On success it pulls the value named by
 * statusField out of the body and posts it with msgId and btnOrder. Failures, non-2xx replies, a
 * null body or an empty status post nothing.
 */
package com.netease.android.flamingo.im.viewmodel

import androidx.lifecycle.MutableLiveData
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.android.flamingo.im.bean.customnotification.ImgTxtMixBtnModuleSyncNotificationData
import com.netease.android.flamingo.im.utils.JsonHelper
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

private class ImgTxtMixBtnCallback(
    private val statusField: String,
    private val liveData: MutableLiveData<LiveDataResult<ImgTxtMixBtnModuleSyncNotificationData>>,
    private val msgId: String,
    private val btnOrder: Int
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            if (response.isSuccessful) {
                val responseData = response.body?.string() ?: return
                val footerStatus = JsonHelper.findDynamicParam(statusField, responseData)
                if (footerStatus.isNullOrEmpty()) {
                    return
                }
                // postValue is required because OkHttp runs this callback on a background thread.
                liveData.postValue(LiveDataResult(
                    ImgTxtMixBtnModuleSyncNotificationData(
                        msgId,
                        btnOrder,
                        footerStatus
                    )
                ))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This runs even after the early returns above, so the response is closed on every
            // path.
            response.close()
        }
    }
}
