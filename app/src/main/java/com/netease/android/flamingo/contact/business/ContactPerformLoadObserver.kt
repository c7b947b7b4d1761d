/*
 * Observes a Resource stream and routes each emission by status: success passes the data on,
 * errors go to an optional handler, and network failures go to an optional handler or else a retry
 * toast.
 */
package com.netease.android.flamingo.contact.business

import androidx.lifecycle.Observer
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.ext.dismissLoadingDialog

class ContactPerformLoadObserver<T>(
    private val withLoadingDialog: Boolean,
    private val activity: BaseActivity,
    private val onSuccess: (T?) -> Unit,
    private val onError: ((String?, String?) -> Unit)? = null,
    private val onNetError: (() -> Unit)? = null
) : Observer<Resource<T>> {

    override fun onChanged(response: Resource<T>) {
        // When the flag is set the loading dialog is dismissed on every emission, whatever its
        // status.
        if (withLoadingDialog) {
            activity.dismissLoadingDialog()
        }
        // Statuses other than the three handled ones reach the empty else and are ignored.
        when (response?.status) {
            Status.SUCCESS -> {
                onSuccess(response.data)
            }

            Status.ERROR -> {
                onError?.invoke(response.code, response.message)
            }

            Status.NET_ERROR -> {
                // With no handler the safe call yields null and the elvis shows the toast; a
                // supplied handler returns Unit, which suppresses it.
                onNetError?.invoke()
                    ?: UIThreadHelper.toast(AppContext.getString(com.netease.android.flamingo.common.R.string.core__s_net_exception_wait_retry))
            }

            else -> {}
        }
    }
}
