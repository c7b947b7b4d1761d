/*
 * Routes push-notification URLs through ARouter and keeps the pending target in one shared field
 * until navigation can run. handlePush parses a JSON payload into PushData and passes its action
 * URL to navigation. navigation normalizes the URL with rebuildRouterUrl and stores it in
 * lastPushUrl. If the main activity is not running it only launches the app; otherwise
 * tryNavigation decodes the stored URL, offers it to the optional interceptor, navigates, and
 * clears it. canRouter checks a URL against the pretreatment service and the route table without
 * navigating.
 */
package com.netease.lx.android.jpush

import android.net.Uri
import androidx.annotation.MainThread
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.facade.service.PretreatmentService
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.log.Logger
import com.netease.android.core.util.ActivityUtils
import com.netease.android.core.util.EasyJson
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import java.io.Serializable
import java.net.URLDecoder

object PushNavigation : Navigation {

    data class PushData(val actionUrl: String?) : Serializable

    /**
     * Pending push target; tryNavigation returns at once while it is null.
     */
    private var lastPushUrl: String? = null

    private var pushNavigationInterceptor: PushNavigationInterceptor? = null

    private fun rebuildRouterUrl(url: String?): String? {
        if (url == null) return null
        var newUrl = url
        val parse = Uri.parse(url)
        val pathSegments: List<String>? = parse.getPathSegments()
        if (pathSegments != null && pathSegments.isNotEmpty() && pathSegments.size > 2) {
            var path = "/"
            for (i in pathSegments.indices) {
                // Skipping index 0 drops the first segment; a slash is added between segments but
                // not after the last.
                if (i > 0) {
                    path = path + pathSegments.get(i)
                    if (i < pathSegments.size - 1) {
                        path += "/"
                    }
                }
            }
            newUrl = Uri.Builder()
                .scheme(parse.getScheme())
                .authority(parse.getAuthority())
                .path(path)
                .query(parse.getQuery())
                .build().toString()
        }
        return newUrl
    }

    /**
     * 是否可以跳转页面
     */
    fun canRouter(url: String): Boolean {
        val aNewUrl = rebuildRouterUrl(url)

        val pretreatmentService: PretreatmentService? =
            ARouter.getInstance().navigation(PretreatmentService::class.java)

        // A pretreatment service that rejects the postcard makes the URL unroutable.
        if (pretreatmentService != null && !pretreatmentService.onPretreatment(
                AppContext.application,
                ARouter.getInstance().build(aNewUrl)
            )
        ) {
            return false
        }

        val normal = true
        try {
            val uri = Uri.parse(URLDecoder.decode(aNewUrl, "UTF-8"))
            // completion throws NoRouteFoundException when no route matches; any other exception
            // propagates to the caller.
            LogisticsCenter.completion(ARouter.getInstance().build(uri))
        } catch (e: NoRouteFoundException) {
            return false
        }

        return normal
    }

    /**
     * 通知栏消息
     * @param originAction String?
     */
    fun handlePush(originAction: String?) {
        if(originAction == null) return

        // Malformed JSON is logged and yields null, so nothing is navigated.
        val pushAction: PushData? = try {
            val gson = EasyJson.gson(null)
            gson.fromJson<PushData>(originAction, PushDataTypeToken().type)
        } catch (e: Exception) {
            Logger.d(e)
            null
        }

        pushAction?.apply {
            navigation(actionUrl, null)
        }
    }

    fun isLxScheme(url: String): Boolean {
        val parse = Uri.parse(url)
        // Any URL starting with "http" (so https too) passes the prefix check, but the host must
        // also match.
        return url.startsWith("http") && parse.host == "navhost.example"
    }

    /**
     * pid is ignored; a null URL does nothing.
     */
    override fun navigation(pid: String, url: String?, callback: NavCallback?) {
       if( url == null) return
        navigation(url,callback)
    }

    @MainThread
    fun tryNavigation(callback: NavCallback? = null) {
        lastPushUrl ?: return

        val url = URLDecoder.decode(lastPushUrl, "UTF-8")

        val uri = Uri.parse(url)
        // An interceptor returning true consumes the push; this return is outside the try, so
        // lastPushUrl stays set.
        pushNavigationInterceptor?.let {
            if (it.interceptor(uri)) {
                return
            }
        }
        try {
            ARouter.getInstance().build(uri).navigation(null, callback)
        } catch (e: Exception) {
            if (AppContext.isDebug) {
                UIThreadHelper.toast("$lastPushUrl" + "推送配置有问题")
            } else {
                Logger.d("$lastPushUrl" + "推送配置有问题")
                e.printStackTrace()
            }
        } finally {
            // Runs whether navigation succeeds or throws, so a failing URL is not retried.
            cleanLastPushUrl()
        }
    }

    override fun navigation(url: String?, callback: NavCallback?) {

        // The main activity is identified by its class name string.
        val isMainRunning = AppContext.isActivityRunning("com.netease.android.flamingo.MainActivity")

        // Stored before branching so the URL survives the app launch.
        lastPushUrl = rebuildRouterUrl(url)

        if (!isMainRunning) {
            // 如果Activity没有启动则先启动Activity，等Activity启动后再跳转
            ActivityUtils.launchApp()
        } else {
            tryNavigation(callback)
        }
    }

    fun cleanLastPushUrl() {
        lastPushUrl = null
    }

    fun cleanPushNavigationInterceptor() {
        pushNavigationInterceptor = null
    }

    fun setPushNavigationInterceptor(pushNavigationInterceptor: PushNavigationInterceptor) {
        this.pushNavigationInterceptor = pushNavigationInterceptor
    }
}
