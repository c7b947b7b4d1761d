/*
 * Decides what to do with a scanned QR string, first by checking it locally and then by asking the
 * server through ScanLoginRepository. The outcome is published as a ScanQRResource in LiveData,
 * and its needScanAgain and finishActivity flags tell the scanner whether to keep scanning or
 * close. A code that passes the check is then handed to onCheckSuccess, which routes to the login
 * page with the raw string.
 */
package com.netease.android.flamingo.qrcode.business

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.netease.android.core.AppContext
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.extension.getParamMapFromUrl
import com.netease.android.core.extension.getString
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.R
import com.netease.android.flamingo.qrcode.activity.ScanNonLxResultActivity
import com.netease.android.flamingo.qrcode.tools.IResultDealer
import com.netease.android.flamingo.qrcode.tools.ScanQRResource
import com.alibaba.android.arouter.launcher.ARouter

class ScanLoginResultDealer : BaseViewModel(), IResultDealer {
    /**
     * The repository is created lazily, so strings rejected by the local checks never build it.
     */
    private val repository: ScanLoginRepository by lazy { ScanLoginRepository() }

    override fun needNetwork() = true

    override fun checkQRString(qrString: String?): LiveData<ScanQRResource<Any>> {
        // A new LiveData is made for each call. Local rejections set its value before returning,
        // but the server path sets it later inside launch, so observers must stay subscribed until
        // a value arrives.
        val result = MutableLiveData<ScanQRResource<Any>>()
        if (qrString.isNullOrEmpty()) {
            val res = Resource.error<Any>(data = null, code = "0", msg = "qrcode is empty")
            result.value = ScanQRResource(needScanAgain = true, finishActivity = false, resource = res)
            return result
        }

        // A string without the base QR route is not handled by this dealer. Scanning stops, the
        // activity is closed and the raw text is passed to ScanNonLxResultActivity instead.
        if (!qrString.contains("https://router.mail.example/sirius/qr")) {
            val res = Resource.error<Any>(data = null, code = "0", msg = "not lx qr code")
            result.value = ScanQRResource(needScanAgain = false, finishActivity = true, resource = res)
            ScanNonLxResultActivity.start(AppContext.application, qrString)
            return result
        }

        // A string with the base route but not the login sub-path is an unsupported code type. The
        // user is asked to rescan and is shown the upgrade message.
        if (!qrString.contains("https://router.mail.example/sirius/qr/login")) {
            val res = Resource.error<Any>(data = null, code = "0", msg = getString(R.string.app__s_scan_error_upgrade))
            result.value = ScanQRResource(needScanAgain = true, finishActivity = false, resource = res)
            return result
        }
        launch {
            // The URL's query parameters become the request's parameter map.
            val apiResult = repository.checkQRString(qrString.getParamMapFromUrl())
            // A failed call or an empty payload keeps the scanner open and passes on the server's
            // code and message.
            if (!apiResult.isSuccess || apiResult.data == null) {
                val res = Resource.error<Any>(data = apiResult.data, code = apiResult.code, msg = apiResult.message)
                result.value = ScanQRResource(needScanAgain = true, finishActivity = false, resource = res)
                return@launch
            }
            val remoteContent = apiResult.data!!
            // Status 0 or 1 is a success that closes scanning and carries the content as data.
            // Status 2 or 3 shows the overdue message and asks for a rescan. Any other value is an
            // error that keeps the server's code and message.
            when (remoteContent.status) {
                0, 1 -> {
                    val res = Resource.success<Any>(remoteContent, apiResult.code, apiResult.message)
                    result.value = ScanQRResource(needScanAgain = false, finishActivity = true, resource = res)
                }
                2, 3 -> {
                    val res = Resource.error<Any>(data = null, code = "0", msg = getString(R.string.app__s_scan_error_overdue))
                    result.value = ScanQRResource(needScanAgain = true, finishActivity = false, resource = res)
                }
                else -> {
                    val res = Resource.error<Any>(data = apiResult.data, code = apiResult.code, msg = apiResult.message)
                    result.value = ScanQRResource(needScanAgain = true, finishActivity = false, resource = res)
                }
            }
        }
        return result
    }

    override fun onCheckSuccess(qrString: String) {
        ARouter.getInstance()
        // Opens the "/qr/login" route and passes the full scanned string under the "qr_code" key.
        ARouter.getInstance().build("/qr/login").withString("qr_code", qrString).navigation()
    }

    override fun onCheckFail(res: Resource<Any>) {
    }
}
