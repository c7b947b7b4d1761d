/*
 * Routes push-notification action URLs to ARouter destinations, holding the URL until the main
 * screen can take it. handlePush reads the JSON payload into PushData and passes its actionUrl to
 * navigation, which stores a rewritten URL in lastPushUrl. If MainActivity is running, navigation
 * routes it at once through tryNavigation. If not, it launches the app and the URL stays pending
 * until tryNavigation is called. canRouter checks in advance, without navigating, whether a URL
 * would resolve to a route.
 */
package com.netease.android.flamingo.common.push

import android.net.Uri
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.facade.service.PretreatmentService
import com.google.gson.reflect.TypeToken
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.log.Logger
import com.netease.android.core.util.ActivityUtils
import com.netease.android.core.util.EasyJson
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.core.LogisticsCenter
import java.io.Serializable
import java.net.URLDecoder

object PushNavigation : Navigation {

    private var lastPushUrl: String? = null

    private var pushNavigationInterceptor: PushNavigationInterceptor? = null

    /**
     * pid is not used; a null url does nothing.
     */
    override fun navigation(pid: String, url: String?, callback: NavCallback?) {
        if (url == null) {
            return
        }
        navigation(url, callback)
    }

    private fun rebuildRouterUrl(url: String?): String? {
        if (url == null) {
            return null
        }
        var rebuildUrl = url
        val uri = Uri.parse(url)
        val paths = uri.pathSegments
        if (paths != null && paths.isNotEmpty() && paths.size > 2) {
            var path = "/"
            paths.forEachIndexed { index, s ->
                if (index > 0) {
                    path += s
                    if (index < paths.size - 1) {
                        path += "/"
                    }
                }
            }
            rebuildUrl = Uri.Builder()
                    .scheme(uri.scheme)
                    .authority(uri.authority)
                    .path(path)
                    .query(uri.query)
                    .build()
                    .toString()
        }

        return rebuildUrl
    }

    override fun navigation(url: String?, callback: NavCallback?) {
        // The URL is stored in both branches, so a cold start launched here can still reach it
        // later through tryNavigation.
        val isMainActivityRunning = AppContext.isActivityRunning("com.netease.android.flamingo.MainActivity")
        lastPushUrl = rebuildRouterUrl(url)
        LinkTracker.track("push", "isMainActivityRunning=${isMainActivityRunning}")
        if (!isMainActivityRunning) {
            ActivityUtils.launchApp()
        } else {
            tryNavigation(callback)
        }
    }

    fun tryNavigation(callback: NavCallback? = null) {
        lastPushUrl?.let {
            // The stored URL is percent-decoded before parsing, so an encoded router URL resolves
            // to its plain path and query.
            val uri = Uri.parse(URLDecoder.decode(it, "UTF-8"))
            // An interceptor returning true consumes the push; this return comes before the try,
            // so lastPushUrl is not cleared in that case.
            pushNavigationInterceptor?.let { interceptor ->
                if (interceptor.interceptor(uri)) {
                    return
                }
            }
            try {
                ARouter.getInstance().build(uri).navigation(null, callback)
            } catch (e: Exception) {
                if (AppContext.isDebug) {
                    UIThreadHelper.toast(lastPushUrl + "推送配置有问题")
                } else {
                    Logger.d(lastPushUrl + "推送配置有问题")
                    e.printStackTrace()
                }
            } finally {
                // Cleared on success and on failure alike, so a URL is tried at most once per
                // navigation call.
                cleanLastPushUrl()
            }
        }
    }

    fun canRouter(url: String): Boolean {
        val rebuildUrl = rebuildRouterUrl(url)
        val pretreatmentService = ARouter.getInstance().navigation(PretreatmentService::class.java)
        // A pretreatment service that rejects the postcard makes the URL count as unroutable.
        if (pretreatmentService != null && !pretreatmentService.onPretreatment(AppContext.application, ARouter.getInstance().build(rebuildUrl))) {
            return false
        }
        try {
            val uri = Uri.parse(URLDecoder.decode(rebuildUrl, "UTF-8"))
            // throws NoRouteFoundException when no route matches the uri
            LogisticsCenter.completion(ARouter.getInstance().build(uri))
        } catch (e: NoRouteFoundException) {
            // Only a missing route is turned into false; other exceptions from completion
            // propagate to the caller.
            return false
        }
        return true
    }

    fun isLxScheme(url: String): Boolean {
        val uri = Uri.parse(url)
        // True only when the URL starts with "http" and its host is router.app.example.
        return url.startsWith("http") && uri.host == "router.app.example"
    }

    fun cleanLastPushUrl() {
        lastPushUrl = null
    }

    fun setPushNavigationInterceptor(pushNavigationInterceptor: PushNavigationInterceptor) {
        // Only one interceptor is kept; setting a new one replaces the previous one.
        PushNavigation.pushNavigationInterceptor = pushNavigationInterceptor
    }

    fun cleanPushNavigationInterceptor() {
        pushNavigationInterceptor = null
    }

    fun handlePush(originAction: String?) {
        if (originAction == null) {
            return
        }
        var pushData: PushData? = null
        try {
            pushData = EasyJson.gson(null).fromJson<PushData>(originAction, object : TypeToken<PushData>() {

            }.type)
        } catch (e: Exception) {
            // A malformed payload is logged and then ignored, so nothing is navigated.
            Logger.d(e)
        }
        if (pushData != null) {
            navigation(pushData.actionUrl)
        }
    }

    /**
     * actionUrl may be null; navigation then stores null but may still launch the app.
     */
    data class PushData(val actionUrl: String?) : Serializable
}
