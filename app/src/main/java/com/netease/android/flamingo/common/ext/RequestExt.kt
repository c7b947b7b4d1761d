/*
 * Extension functions that let a BaseFragment run a request that returns LiveData of Resource and
 * send its results to callbacks. observeRequest can show a loading dialog first, then observes the
 * LiveData with the fragment as lifecycle owner, passing success data or error resources on.
 * runOnReady only renames the parameters and delegates to observeRequest.
 */
package com.netease.android.flamingo.common.ext

import androidx.lifecycle.LiveData
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status

/**
 * 观察一次请求：成功时回调数据，出错或网络异常时回调 failed
 * @param showLoading 是否在请求期间展示加载dialog
 */
fun <T> BaseFragment.observeRequest(
    request: () -> LiveData<Resource<T>>,
    success: (data: T?) -> Unit,
    failed: ((resource: Resource<T>) -> Unit)? = null,
    showLoading: Boolean = true
) {
    if (showLoading) {
        showLoadingDialog(null)
    }
    // The request may emit more than once (cached data first, then the server's); each emission
    // is delivered.
    request().observe(this) { resource ->
        if (showLoading) {
            dismissLoadingDialog()
        }
        // A null resource, or any status other than the three below, calls no callback, yet the
        // dialog has already been dismissed above.
        when (resource?.status) {
            Status.SUCCESS -> success(resource.data)
            Status.ERROR, Status.NET_ERROR -> failed?.invoke(resource)
            else -> Unit
        }
    }
}

/**
 * 请求就绪后展示内容：onSuccess 发起请求，onContent 接收数据，onFailure 处理失败
 */
fun <T> BaseFragment.runOnReady(
    onSuccess: () -> LiveData<Resource<T>>,
    onContent: (data: T?) -> Unit,
    onFailure: ((resource: Resource<T>) -> Unit)? = null,
    showLoadingDialog: Boolean = true
) {
    observeRequest(
        request = onSuccess,
        success = onContent,
        failed = onFailure,
        showLoading = showLoadingDialog
    )
}
