/*
 * Builds a login request body from a scanned QR string plus account fields, sends it through the
 * repository inside a coroutine, and returns LiveData that receives the single Resource result.
 */
package com.netease.android.flamingo.viewmodels

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.extension.getParamMapFromUrl
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.qrcode.business.ScanLoginRepository

class ScanLoginViewModel(
    private val repository: ScanLoginRepository,
) : BaseViewModel() {
    fun login(
        qrString: String,
        accName: String,
        domain: String,
        token: String
    ): LiveData<Resource<out Any>> {
        val liveData = MutableLiveData<Resource<out Any>>()

        launch {
            val bodyMap = HashMap<String, String>()
            val paramMap: Map<String, String> = qrString.getParamMapFromUrl()
            // Query parameters from the QR string go in first, so an unparseable string still
            // yields a body with the three account fields.
            if (paramMap.isNotEmpty()) {
                bodyMap.putAll(paramMap)
            }
            // Set after the QR parameters, so these three values overwrite any QR parameter with
            // the same key.
            bodyMap["account_name"] = accName
            bodyMap["domain"] = domain
            bodyMap["token"] = token

            // Only the keys are logged so the token and QR parameters stay out of the log
            Log.w("QR_LOGIN", "login, param map: ${bodyMap.keys}")
            val resource = repository.login(bodyMap)
            // Callers already hold the returned LiveData, which stays empty until the repository
            // call returns.
            liveData.value = resource
        }
        return liveData
    }
}
