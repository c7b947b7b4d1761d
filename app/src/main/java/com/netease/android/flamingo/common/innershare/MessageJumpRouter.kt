/*
 * Routes a tapped chat link to a screen. jump first rewrites the URL through the interceptors and
 * then takes one of three paths. Links that InnerShareViewModel.isCloudDiskLink accepts lose their
 * scheme and are parsed asynchronously, and handleParseResult then sends them to the web view or
 * to jumpToEdisk. App-scheme links go through PushNavigation and fall back to the web view when no
 * route is found. All other links open the web view directly.
 */
package com.netease.android.flamingo.common.innershare

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.extension.getString
import com.netease.android.core.http.Resource
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.export.clouddiskservice.Callback
import com.netease.android.flamingo.common.export.clouddiskservice.ICloudAuthService
import com.netease.android.flamingo.common.push.PushNavigation
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.ui.WebSecurityNoticeActivity

object MessageJumpRouter {

    const val TYPE_COMMON = "common"
    const val TYPE_EDISK = "edisk"
    const val SUB_TYPE_DIRECTORY = "DIRECTORY"
    const val SUB_TYPE_FILE = "FILE"

    const val FILE_TYPE_NORMAL = "file"

    const val FILE_TYPE_EXCEL = "excel"
    const val FILE_TYPE_DOC = "doc"

    fun jump(
        context: Context,
        url: String?,
        interceptors: List<IChatTypeIntercept> = mutableListOf(),
        onParseStart: (() -> Unit)? = null,
        onParseEnd: (() -> Unit)? = null
    ) {
        // A null or empty URL returns at once, so neither onParseStart nor onParseEnd runs.
        if (url.isNullOrEmpty()) {
            return
        }
        // Rewriting happens before any routing check, so every later check and the web view see
        // the rewritten URL.
        val newUrl = intercept(interceptors, url)
        // Deferred so that every fallback path opens the same rewritten URL through the security
        // notice check.
        val jumpToWebView: () -> Unit = {
            WebSecurityNoticeActivity.checkAndStart(context, newUrl)
        }
        val isCloudDiskLink = InnerShareViewModel.isCloudDiskLink(newUrl)
        if (isCloudDiskLink) {
            var url = newUrl
            if (url.startsWith("https://")) {
                url = url.removePrefix("https://")
            } else if (url.startsWith("http://")) {
                url = url.removePrefix("http://")
            }
            // onParseStart runs before the request, and handleParseResult calls onParseEnd for
            // each resource the observer receives.
            onParseStart?.invoke()
            InnerShareViewModel
                .parseInnerShareUrl(url)
                .observeForever { resource ->
                    handleParseResult(
                        onParseEnd = onParseEnd,
                        jumpToWebView = jumpToWebView,
                        context = context,
                        resource = resource
                    )
                }
        } else {
            // App-scheme URLs try in-app navigation first.
            if (PushNavigation.isLxScheme(newUrl)) {
                PushNavigation.navigation(newUrl, object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                    }

                    // No matching route was found, so the link falls back to the web view; arrival
                    // needs no extra action.
                    override fun onLost(postcard: Postcard?) {
                        jumpToWebView.invoke()
                    }
                })
            } else {
                jumpToWebView.invoke()
            }
        }
    }

    /**
     * Ends the loading state first. A failure, missing data or a type of "common" opens the web
     * view; every other type goes to jumpToEdisk with source "im".
     */
    private fun handleParseResult(
        onParseEnd: (() -> Unit)?,
        jumpToWebView: () -> Unit,
        context: Context,
        resource: Resource<LinkParseResponse>
    ) {
        onParseEnd?.invoke()
        if (resource.isSuccess) {
            val data = resource.data
            if (data != null) {
                if (TextUtils.equals(data.type, TYPE_COMMON)) {
                    jumpToWebView.invoke()
                } else {
                    jumpToEdisk(
                        response = data,
                        jumpSource = "im",
                        context = context
                    )
                }
            } else {
                jumpToWebView.invoke()
            }
        } else {
            jumpToWebView.invoke()
        }
    }

    /**
     * Each interceptor is tested against the original url, not the rewritten one, and each match
     * replaces the result. The last matching interceptor wins, and with no match the url is
     * returned unchanged.
     */
    fun intercept(
        interceptors: List<IChatTypeIntercept>,
        url: String
    ): String {
        var targetResult = url
        for (interceptor in interceptors) {
            if (interceptor.intercept(url)) {
                targetResult = interceptor.obtain(url)
            }
        }
        return targetResult
    }

    /**
     * A positive result code is an error shown as a toast. Code 10100 instead goes to the cloud
     * auth service's onNoAuth, which toasts the message only when its callback reports failure.
     * Otherwise, null content toasts a fixed failure text.
     */
    fun jumpToEdisk(
        response: LinkParseResponse,
        jumpSource: String,
        context: Context,
        canHandleBridgeUrl: Boolean = true
    ) {
        if (response.result != null && response.result.code > 0) {
            if (response.result.code == 10100L) {
                (ARouter.getInstance().navigation(ICloudAuthService::class.java) as ICloudAuthService)
                    .onNoAuth(
                        context,
                        response,
                        jumpSource,
                        object : Callback {
                            override fun onResult(success: Boolean) {
                                if (!success) {
                                    Toasty.normal(context, response.result.message).show()
                                }
                            }
                        }
                    )
            } else {
                Toasty.normal(context, response.result.message).show()
            }
        } else if (response.content == null) {
            toastFailure(getString(R.string.common__t_edisk_preview_content_null))
        } else {
            // Directories open the directory preview and files choose a route by fileType; any
            // other subType opens nothing.
            if (TextUtils.equals(response.subType, SUB_TYPE_DIRECTORY)) {
                ARouter.getInstance().build("/cloud_disk/dir_preview")
                    .withSerializable("cloud_preview_extra", response)
                    .navigation(context)
            } else if (TextUtils.equals(response.subType, SUB_TYPE_FILE)) {
                val fileType = response.content.fileType
                when (fileType) {
                    // Doc and excel files go to the document preview, which also receives the jump
                    // source and canHandleBridgeUrl; plain files pass only the response.
                    FILE_TYPE_DOC,
                    FILE_TYPE_EXCEL -> {
                        ARouter.getInstance().build("/cloud_disk/lx_preview")
                            .withSerializable("cloud_preview_extra", response)
                            .withString("cloud_preview_source", jumpSource)
                            .withBoolean("cloud_preview_cloud_handle_bridge_url", canHandleBridgeUrl)
                            .navigation(context)
                        return
                    }
                    FILE_TYPE_NORMAL -> {
                        ARouter.getInstance().build("/cloud_disk/file_preview")
                            .withSerializable("cloud_preview_extra", response)
                            .navigation(context)
                        return
                    }
                    else -> {
                        // An unrecognized fileType opens nothing and shows no message.
                        return
                    }
                }
            }
        }
    }
}
