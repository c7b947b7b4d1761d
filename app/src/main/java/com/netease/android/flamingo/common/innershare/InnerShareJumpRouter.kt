/*
 * Routes a shared link to a screen. Cloud-disk links are parsed asynchronously and go either to a
 * native cloud-disk screen or to the web page. App-scheme links go to PushNavigation, and all
 * other links open through the web security notice. jump picks the path by link kind and passes
 * parse results to jumpToEdisk. jumpToEdisk then shows an authorization prompt, shows an error
 * toast, or opens one of three ARouter preview routes chosen by subType and fileType.
 */
package com.netease.android.flamingo.common.innershare

import android.content.Context
import android.text.TextUtils

import com.netease.android.core.extension.getString
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.export.clouddiskservice.Callback
import com.netease.android.flamingo.common.export.clouddiskservice.ICloudAuthService
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.ui.WebSecurityNoticeActivity
import com.netease.lx.android.jpush.PushNavigation

import com.alibaba.android.arouter.launcher.ARouter

object InnerShareJumpRouter {

    const val TYPE_COMMON = "common"

    const val TYPE_EDISK = "edisk"

    const val FILE_TYPE_DOC = "doc"

    const val FILE_TYPE_EXCEL = "excel"

    const val FILE_TYPE_NORMAL = "file"

    const val SUB_TYPE_DIRECTORY = "DIRECTORY"

    const val SUB_TYPE_FILE = "FILE"

    /**
     * Does nothing for a null or empty url. onStart runs just before the parse request, and
     * onFallback runs when a result arrives, whether or not it succeeded, so callers can show and
     * hide progress.
     */
    fun jump(context: Context, url: String?, onStart: (() -> Unit)? = null, onFallback: (() -> Unit)? = null) {
        if (url.isNullOrEmpty()) {
            return
        }
        val jumpToH5Fun = {
            WebSecurityNoticeActivity.checkAndStart(context, url)
            Unit
        }
        if (InnerShareViewModel.isCloudDiskLink(url)) {
            // 私有云盘外链
            val trueUrl = if (url.startsWith("https://")) {
                url.replaceFirst("https://", "")
            } else if (url.startsWith("http://")) {
                url.replaceFirst("http://", "")
            } else {
                url
            }

            onStart?.invoke()
            // Each result the parse LiveData emits runs this block. A failed parse or a result
            // without data falls back to the web page.
            InnerShareViewModel.parseInnerShareUrl(trueUrl).observeForever {
                onFallback?.invoke()
                if (it.isSuccess) {
                    it.data?.let { linkParseResponse ->
                        if (TextUtils.equals(linkParseResponse.type, TYPE_COMMON)) {
                            // jump to webview
                            jumpToH5Fun()
                        } else {
                            // Any type other than common goes to the native cloud-disk handler,
                            // tagged with the source im.
                            jumpToEdisk(linkParseResponse, "im", context)
                        }
                    } ?: run {
                        // jump to webview
                        jumpToH5Fun()
                    }
                } else {
                    // jump to webview
                    jumpToH5Fun()
                }
            }
        } else if (PushNavigation.isLxScheme(url)) {
            // 跳转原生页面
            PushNavigation.navigation(url)
        } else {
            jumpToH5Fun()
        }
    }

    fun jumpToEdisk(achievedResponse: LinkParseResponse, jumpSource: String, context: Context) {
        // A positive result code means the link was refused. A missing result or a code of zero or
        // below falls through to the preview branch.
        if (achievedResponse.result != null && achievedResponse.result.code > 0L) {

            // For code 10100, the cloud auth service is asked to request access, and the message
            // is toasted only if that request fails.
            if (achievedResponse.result.code == 10100L) {
                // 如果是10100错误，表示未授权，则添加权限
                ARouter.getInstance().navigation(ICloudAuthService::class.java).onNoAuth(context, achievedResponse, jumpSource, object : Callback {
                    override fun onResult(success: Boolean) {
                        // show result message
                        if (!success) {
                            Toasty.normal(context, achievedResponse.result.message).show()
                        }
                    }
                })
            } else {
                // show result message
                Toasty.normal(context, achievedResponse.result.message).show()
            }
        } else {
            // cloud disk preview
            if (achievedResponse.content != null) {

                // subType separates directories from files; any other subType opens nothing.
                if (TextUtils.equals(achievedResponse.subType, InnerShareJumpRouter.SUB_TYPE_DIRECTORY)) {
                    // 跳转到云盘目录页面
                    ARouter.getInstance().build("/cloud_disk/dir_preview")
                            .withSerializable("cloud_preview_extra", achievedResponse)
                            .navigation(context)

                } else if (TextUtils.equals(achievedResponse.subType, InnerShareJumpRouter.SUB_TYPE_FILE)) {
                    // doc and excel share one preview route, which also receives the jump source.
                    // Plain files use a separate route, and any other file type is ignored.
                    when (achievedResponse.content.fileType) {
                        FILE_TYPE_DOC,
                        FILE_TYPE_EXCEL -> {
                            ARouter.getInstance().build("/cloud_disk/lx_preview")
                                    .withSerializable("cloud_preview_extra", achievedResponse)
                                    .withString("cloud_preview_source", jumpSource)
                                    .navigation(context)
                        }
                        FILE_TYPE_NORMAL -> {
                            ARouter.getInstance().build("/cloud_disk/file_preview")
                                    .withSerializable("cloud_preview_extra", achievedResponse)
                                    .navigation(context)
                        }
                        else -> {

                        }
                    }
                }
            } else {
                // A response without content shows a failure toast instead of a preview.
                toastFailure(getString(R.string.t_edisk_preview_content_null))
            }
        }
    }
}
