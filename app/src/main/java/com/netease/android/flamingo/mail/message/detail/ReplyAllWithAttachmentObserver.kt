/*
 * Observes a Resource stream and sends each emission to the success, error or network-error
 * callback by its status. If asked, it first dismisses the activity's loading dialog.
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

/**
 * 组合回复带附件的全部回复回调处理
 */
class ReplyAllWithAttachmentObserver<T>(
    private val withLoadingDialog: Boolean,
    private val thisPerformLoad: BaseActivity,
    private val onSuccess: (T?) -> Unit,
    private val onError: ((String?, String?) -> Unit)? = null,
    private val onNetError: (() -> Unit)? = null
) : Observer<Resource<T>?> {

    override fun onChanged(resource: Resource<T>?) {
        // The dialog is dismissed on every emission, including a null resource or any other
        // status, before a callback runs.
        if (withLoadingDialog) {
            thisPerformLoad.dismissLoadingDialog()
        }
        // A null resource, or any status other than the three below, falls to the empty branch and
        // is ignored.
        when (resource?.status) {
            Status.SUCCESS -> onSuccess(resource.data)
            // Passes the code and message. If onError is null, the error is dropped without
            // notice.
            Status.ERROR -> onError?.invoke(resource.code, resource.message)
            // If onNetError is given, it runs and no toast is shown; if it is not given, a generic
            // network-exception toast appears.
            Status.NET_ERROR -> onNetError?.invoke() ?: UIThreadHelper.toast(
                AppContext.getString(R.string.core__s_net_exception_wait_retry)
            )

            else -> {}
        }
    }
}
