/*
 * Dispatches each Resource emission to the success, error or network-error callback according to
 * its status, closing the loading dialog beforehand when withLoadingDialog is true. Null callbacks
 * are handled differently: a null onError drops the error, while a null onNetError is replaced by
 * a default network toast.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.lifecycle.Observer
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.ext.dismissLoadingDialog

internal class MoveToWithMessageListModelObserver<T : Any>(
    private val withLoadingDialog: Boolean,
    private val thisPerformLoad: BaseActivity,
    private val onSuccess: (data: T?) -> Unit,
    private val onError: ((code: String?, message: String?) -> Unit)?,
    private val onNetError: (() -> Unit)?,
) : Observer<Resource<out T>> {
    override fun onChanged(it: Resource<out T>) {
        if (withLoadingDialog)  {
            thisPerformLoad.dismissLoadingDialog()
        }
        when (it.status) {
            Status.SUCCESS -> {
                // data is passed on as it is, so onSuccess has to cope with null even when the
                // status is SUCCESS.
                onSuccess(it.data)
            }
            Status.ERROR -> {
                onError?.invoke(it.code, it.message)
            }
            Status.NET_ERROR -> {
                if (onNetError != null) {
                    onNetError.invoke()
                } else {
                    UIThreadHelper.toast(AppContext.getString(R.string.core__s_net_exception_wait_retry))
                }
            }
            else -> {}
        }
    }
}
