package com.netease.android.flamingo.qrcode.tools

import androidx.lifecycle.LiveData
import com.netease.android.core.http.Resource

/**
 * One kind of scan: checks a scanned code and acts on the outcome.
 */
interface IResultDealer {
    /** Whether checking a code needs the network; the scan page warns when it is off. */
    fun needNetwork(): Boolean

    fun checkQRString(qrString: String?): LiveData<ScanQRResource<Any>>

    fun onCheckSuccess(qrStr: String)

    fun onCheckFail(res: Resource<Any>)
}
