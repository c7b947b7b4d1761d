/*
 * Handles the HTTP reply for the status of a button module inside a mixed image-text chat message.
 * It reads the JSON field named by statusField from the response body. If that field has a value,
 * it posts a sync record to the given LiveData, linking the status to the message uuid and the
 * module order. Because it uses postValue, the callback can run on any thread.
 */
package com.netease.android.flamingo.im.viewmodel

import androidx.lifecycle.MutableLiveData
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.android.flamingo.im.bean.customnotification.ImgTxtMixBtnModuleSyncNotificationData
import com.netease.android.flamingo.im.custommsg.imgtxtmix.Module
import com.netease.android.flamingo.im.utils.JsonHelper
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ImgTxtMixBtnStatusCallback(
    val statusField: String,
    val liveData: MutableLiveData<LiveDataResult<ImgTxtMixBtnModuleSyncNotificationData?>>,
    val item: ChatMsgItem,
    val btnModule: Module
) : Callback {

    /**
     * Failures are ignored, so observers get no update at all when the request fails.
     */
    override fun onFailure(call: Call, e: IOException) {

    }

    override fun onResponse(call: Call, response: Response) {

        try {
            if (response.isSuccessful && response.body != null) {
                val statusResult = JsonHelper.findDynamicParam(
                    statusField,
                    response.body!!.string()
                )
                // A missing or empty status posts nothing; only a non-empty value reaches
                // observers.
                if (!statusResult.isNullOrEmpty()) {
                    // A module without an order is sent with order -1.
                    val data = ImgTxtMixBtnModuleSyncNotificationData(
                        msgId = item.imMessage.uuid,
                        moduleOrder = btnModule.order ?: -1,
                        status = statusResult
                    )
                    liveData.postValue(LiveDataResult(data = data))
                }
            }
        } catch (ex: Exception) {

            ex.printStackTrace()
        } finally {
            // Closing in finally releases the response on every path, including when reading or
            // parsing the body throws.
            response.close()
        }
    }
}
