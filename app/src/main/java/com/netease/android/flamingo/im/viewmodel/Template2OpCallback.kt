/*
 * Follows the same flow as the footer-status callback, but the pair is keyed by the given msgId
 * instead of a message item, and transport failures print their stack trace. A non-2xx status, a
 * null body or an empty status posts nothing.
 */
package com.netease.android.flamingo.im.viewmodel

import androidx.lifecycle.MutableLiveData
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.android.flamingo.im.utils.JsonHelper
import java.io.IOException
import kotlin.Pair
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

private class Template2OpCallback(
    private val useParam: String,
    private val liveData: MutableLiveData<LiveDataResult<Pair<String, String>>>,
    private val msgId: String
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            if (response.isSuccessful) {
                val responseData = response.body?.string() ?: return
                val footerStatus = JsonHelper.findDynamicParam(useParam, responseData)
                if (footerStatus.isNullOrEmpty()) {
                    return
                }
                // postValue is used because OkHttp runs this callback off the main thread;
                // observers receive the pair (msgId, status).
                liveData.postValue(LiveDataResult(Pair(msgId, footerStatus)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            response.close()
        }
    }
}
