/*
 * Shows a toast for the outcome of an OkHttp request. The request counts as a success only when
 * the response is successful and has a body, and the body is closed on every path where it exists.
 */
package com.netease.android.flamingo.im.viewmodel

import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class SendImgTxtMixTestCallback : Callback {
    override fun onResponse(call: Call, response: Response) {
        if (!response.isSuccessful || response.body == null) {
            response.body?.close()
            toastFailure("发送失败")
            return
        }
        response.body?.close()
        toastSuccess("发送成功")
    }

    /**
     * Network errors and cancellations arrive here instead of onResponse and show the same failure
     * toast.
     */
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        toastFailure("发送失败")
    }
}
