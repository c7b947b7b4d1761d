/*
 * Observes a Resource stream for medal data and dispatches each emission by status to success,
 * error or network-failure handling, showing a retry toast when no network handler exists.
 */
package com.netease.android.flamingo.contact.business

import androidx.lifecycle.Observer
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.ext.dismissLoadingDialog

class MedalPerformLoadObserver<T>(
    private val withLoadingDialog: Boolean,
    private val activity: BaseActivity,
    private val onSuccess: (T?) -> Unit,
    private val onError: ((String?, String?) -> Unit)? = null,
    private val onNetError: (() -> Unit)? = null
) : Observer<Resource<T>> {

    override fun onChanged(response: Resource<T>) {
        // Dismissal happens before dispatch and for every status, so callbacks run with the
        // loading dialog already gone.
        if (withLoadingDialog) {
            activity.dismissLoadingDialog()
        }
        // Any status besides success, error and network error, such as an in-progress state, falls
        // to the empty else.
        when (response?.status) {
            Status.SUCCESS -> {
                onSuccess(response.data)
            }

            Status.ERROR -> {
                onError?.invoke(response.code, response.message)
            }

            Status.NET_ERROR -> {
                // A null handler makes the safe call return null, so the elvis shows the generic
                // network toast instead.
                onNetError?.invoke()
                    ?: UIThreadHelper.toast(AppContext.getString(com.netease.android.flamingo.common.R.string.core__s_net_exception_wait_retry))
            }

            else -> {}
        }
    }
}
