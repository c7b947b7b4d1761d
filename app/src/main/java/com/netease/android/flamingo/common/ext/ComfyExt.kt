/*
 * Extensions for BaseFragment and BaseActivity that show and dismiss a SiriusLoading dialog and
 * run a LiveData-backed request through it. performLoad shows the dialog and observes the
 * request's LiveData with the host as lifecycle owner. It dismisses the dialog on each emission
 * and routes the Resource by status to success, error or network-error handling. Each host's
 * loadingDialog field is shared: every show dismisses and replaces the previous dialog.
 */
package com.netease.android.flamingo.common.ext

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.dialog.SiriusLoading

//<editor-fold desc="展示dialog">
fun BaseFragment.showLoadingDialog(message: CharSequence? = null) {
    // The old dialog is dismissed before the alive check, so a detached fragment still closes it
    // but shows no new one.
    loadingDialog?.dismiss()
    if (!isAlive()) {
        return
    }
    // A one-argument call, such as the one in performLoad, resolves to this overload because
    // Kotlin prefers the candidate that fills no defaults. Cancelable is left to the builder.
    loadingDialog = SiriusLoading.Builder(requireContext())
        .setMessage(message)
        .create()
    loadingDialog?.show()
}

fun BaseFragment.showLoadingDialog(message: CharSequence? = null, cancelable: Boolean = false) {
    loadingDialog?.dismiss()
    if (!isAlive()) {
        return
    }
    loadingDialog = SiriusLoading.Builder(requireContext())
        .setMessage(message)
        .setCancelable(cancelable)
        .create()
    loadingDialog?.show()
}

fun BaseFragment.dismissLoadingDialog() {
    loadingDialog?.dismiss()
}

fun BaseActivity.showLoadingDialog(message: CharSequence? = null, cancelable: Boolean = false) {
    // Unlike the fragment version, a finishing or destroyed activity returns before dismissing, so
    // any existing dialog is left as it is.
    if (this.isFinishing || this.isDestroyed) return
    loadingDialog?.dismiss()
    loadingDialog = SiriusLoading.Builder(this)
        .setMessage(message)
        .setCancelable(cancelable)
        .create()
    loadingDialog?.show()
}

fun BaseActivity.dismissLoadingDialog() {
    loadingDialog?.dismiss()
}
//</editor-fold>

//<editor-fold desc="网络请求">
/**
 * @param onError 错误时进行的回调，传空则不处理
 * @param onNetError 用户网络异常时进行的回调，为空时自动进行toast
 * @param onSuccess 成功时进行的回调
 * @param loadingMessage 加载dialog展示的消息
 * @param withLoadingDialog 是否展示加载dialog
 */
fun <T> BaseFragment.performLoad(
    liveData: () -> LiveData<Resource<T>>,
    onSuccess: (data: T?) -> Unit,
    onError: ((code: String?, msg: String?) -> Unit)? = null,
    onNetError: (() -> Unit)? = null,
    withLoadingDialog: Boolean = true,
    loadingMessage: CharSequence? = null
) {
    if (withLoadingDialog) {
        showLoadingDialog(loadingMessage)
    }
    // The lambda is invoked once per call. Observing with the fragment itself, not its view
    // lifecycle owner, keeps the observer until the fragment is destroyed.
    liveData().observe(this) { response ->
        if (withLoadingDialog) {
            dismissLoadingDialog()
        }
        when (response?.status) {
            Status.SUCCESS -> onSuccess(response.data)
            Status.ERROR -> onError?.invoke(response.code, response.message)
            Status.NET_ERROR -> {
                // Network errors fall back to a generic retry toast only when no handler is given.
                // Plain errors with no onError are dropped silently.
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

/**
 * @param onError 错误时进行的回调，传空则不处理
 * @param onNetError 用户网络异常时进行的回调，为空时自动进行toast
 * @param onSuccess 成功时进行的回调
 * @param loadingMessage 加载dialog展示的消息
 * @param withLoadingDialog 是否展示加载dialog
 */
fun <T> BaseActivity.performLoad(
    liveData: () -> LiveData<out Resource<T>>,
    onSuccess: (data: T?) -> Unit,
    onError: ((code: String?, msg: String?) -> Unit)? = null,
    onNetError: (() -> Unit)? = null,
    withLoadingDialog: Boolean = true,
    loadingMessage: CharSequence? = null
) {
    if (withLoadingDialog) {
        showLoadingDialog(loadingMessage)
    }
    // Same flow as the fragment overload. The out projection lets a LiveData of a Resource subtype
    // be passed.
    liveData().observe(this, Observer { response ->
        if (withLoadingDialog) {
            dismissLoadingDialog()
        }
        when (response?.status) {
            Status.SUCCESS -> onSuccess(response.data)
            Status.ERROR -> onError?.invoke(response.code, response.message)
            Status.NET_ERROR -> {
                if (onNetError != null) {
                    onNetError.invoke()
                } else {
                    UIThreadHelper.toast(AppContext.getString(R.string.core__s_net_exception_wait_retry))
                }
            }
            else -> Unit
        }
    })
}
//</editor-fold>

//<editor-fold desc="常用扩展">
fun BaseFragment.getColor(@ColorRes resId: Int) = ContextCompat.getColor(requireContext(), resId)
fun BaseActivity.getColorCompat(@ColorRes resId: Int) = ContextCompat.getColor(this, resId)
/**
 * Added and not detached; the fragment showLoadingDialog uses this to skip showing once the
 * fragment has left its host.
 */
fun BaseFragment.isAlive() = isAdded && !isDetached
//</editor-fold>
