/*
 * Reads a template message's footer status from an HTTP reply. The value found under useParam in
 * the body is posted as a pair of the item's message uuid and that status. Transport failures are
 * ignored silently, and a missing or empty status posts nothing.
 */
package com.netease.android.flamingo.im.viewmodel

import androidx.lifecycle.MutableLiveData
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.android.flamingo.im.utils.JsonHelper
import java.io.IOException
import kotlin.Pair
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

private class Template2FooterStatusCallback(
    private val useParam: String,
    private val liveData: MutableLiveData<LiveDataResult<Pair<String, String>>>,
    private val item: ChatMsgItem
) : Callback {
    override fun onFailure(call: Call, e: IOException) {}
    override fun onResponse(call: Call, response: Response) {
        try {
            if (response.isSuccessful) {
                val responseData = response.body?.string() ?: return
                val footerStatus = JsonHelper.findDynamicParam(useParam, responseData)
                if (footerStatus.isNullOrEmpty()) {
                    return
                }
                liveData.postValue(LiveDataResult(Pair(item.imMessage.uuid, footerStatus)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This also runs after the early returns inside try, so the response is closed on
            // every path.
            response.close()
        }
    }
}
