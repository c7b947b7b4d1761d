/*
 * Routes a Resource to callbacks by its status: success passes the data on, an error passes its
 * code and message, and a network error goes to its own handler.
 */
package com.netease.android.flamingo.calender.ui.create

import androidx.lifecycle.Observer
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.ext.dismissLoadingDialog

class NewSchedulerActivityPerformLoadObserver<T>(
    private val withLoadingDialog: Boolean,
    private val activity: BaseActivity,
    private val onSuccess: (T?) -> Unit,
    private val onError: ((code: String, message: String?) -> Unit)? = null,
    private val onNetError: (() -> Unit)? = null
) : Observer<Resource<T>?> {
    override fun onChanged(r: Resource<T>?) {
        // When built with the flag, the loading dialog is closed before any dispatch, for every
        // status and for a null resource.
        if (withLoadingDialog) {
            activity.dismissLoadingDialog()
        }
        // A null resource, or any status not listed, only closes the dialog.
        when (r?.status) {
            Status.SUCCESS -> {
                onSuccess(r.data)
            }
            Status.ERROR -> {
                onError?.invoke(r.code, r.message)
            }
            Status.NET_ERROR -> {
                // The toast appears only when no network-error handler was given, since invoking
                // the handler yields a non-null Unit.
                onNetError?.invoke() ?: UIThreadHelper.toast(
                    AppContext.getString(R.string.core__s_net_exception_wait_retry)
                )
            }
            else -> {}
        }
    }
}
