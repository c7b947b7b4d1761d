package com.netease.android.core.apm

import android.app.Application
import com.google.gson.JsonObject
import com.netease.android.core.AppContext
import com.netease.android.core.apm.activityload.ActivityLoadLifecycleIntegration
import com.netease.android.core.apm.breadcrumbcallfeed.FeedbackProcessor
import com.netease.android.core.apm.breadcrumbcallfeed.LogFeedBackViewModel
import com.netease.android.core.apm.breadcrumbcallfeed.SentryBreadcrumbCache
import com.netease.android.core.apm.breadcrumbcallfeed.SentryFeedbackIntegration
import com.netease.android.core.apm.framestrack.FrameCollectorIntegration
import com.netease.android.core.apm.framestrack.FrameEventProcessor
import com.netease.android.core.http.Resource
import io.sentry.Breadcrumb
import io.sentry.SamplingContext
import io.sentry.SentryEvent
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.fragment.FragmentLifecycleIntegration

object SentryEnter {

    private const val RELEASE_SAMPLE = 0.05
    private const val DEBUG_SAMPLE = 1.0

    /**
     * This is one shared instance, so setSample changes the rate used by later transactions even
     * after init.
     */
    private val traceSamplerCallback = TraceSamplerCallback(RELEASE_SAMPLE)

    class TraceSamplerCallback(var sample:Double) : SentryOptions.TracesSamplerCallback{
        override fun sample(samplingContext: SamplingContext): Double? {
            //debug模式下强制全采样 release模式使用可通过setSample调整的采样率
            return if (AppContext.isDebug()) {
                DEBUG_SAMPLE
            } else {
                sample
            }
        }


    }

    /**
     * @param context 上下文
     * @param tags 主app需要注入的tag键值对
     * @param feedbackChecker 检查是否有反馈问题的请求函数块
     * @param onRecall 反馈回调
     */
    fun init(context: Application, tags: Map<String ,String> = emptyMap(), feedbackChecker: suspend () -> Resource<JsonObject>, onRecall: (feedContent: String) -> Unit) {
        SentryAndroid.init(context) configure@{ options ->
            configureOptions(feedbackChecker, onRecall, tags, context, options)
        }
    }

    @JvmStatic
    fun configureOptions(feedbackChecker: suspend () -> Resource<JsonObject>, onRecall: (feedContent: String) -> Unit, tags: Map<String, String>, context: Application, options: SentryAndroidOptions) {
        // This runs inside the SDK's configure callback, so registration happens again on every
        // init call.
        LogFeedBackViewModel.registerCheckAction(feedbackChecker, onRecall)
        tags.forEach {
            options.setTag(it.key, it.value)
        }
        //动态监控率
        options.tracesSampler = traceSamplerCallback
        //下面1行是设置最大面包屑个数，可以按需设置。
        if (AppContext.isDebug()) {
            // Debug builds keep only the two newest breadcrumbs, while release builds use the SDK
            // default.
            options.maxBreadcrumbs = 2
        }
        // 这里设置项目的 dsn
        options.dsn = "http://PUBLIC_KEY_PLACEHOLDER@sentry.example/7"
        // 这里设置需要采集的事务数据的比例，1表示全部采集
        if (AppContext.isDebug()) {
            // With tracesSampler set, this rate is only a fallback for when the sampler returns
            // null, which this sampler never does.
            options.tracesSampleRate = 1.0
        } else {
            options.tracesSampleRate = 0.05
        }
        // 打开Fragment生命周期自动埋点。
        options.addIntegration(
            FragmentLifecycleIntegration(
                context,
                true,
                true
            )
        )
        // 这部分逻辑可以对面包屑内容进行过滤，符合规则的内容可以被过滤掉而不加入面包屑中。
        // 这里演示的是Fragment生命周期埋点中一条Fragment名称为“SupportRequestManagerFragment”可不加入面包屑中。
        options.setBeforeBreadcrumb(this::filterBreadcrumb)

        // 这里对当前event进行过滤，不符合采样策略的内容可以被过滤掉，不上报至Sentry服务器中。
        // 这里演示的是事务名称包含SupportRequestManagerFragment的事务不被上报。
        options.isDebug = AppContext.isDebug()
        options.isAnrEnabled = true
        options.isAttachStacktrace = true
        // 5 * 1000 = 5000 ms before the main thread counts as not responding.
        options.anrTimeoutIntervalMillis = (5 * 1000).toLong()
        options.setBeforeSend(this::filterEvent)
        options.sessionTrackingIntervalMillis = (5 * 1000).toLong()
        options.addEventProcessor(FrameEventProcessor())
        options.addEventProcessor(FeedbackProcessor())
        options.addIntegration(FrameCollectorIntegration(context))
        options.addIntegration(ActivityLoadLifecycleIntegration(context))
        options.addIntegration(SentryFeedbackIntegration())
    }

    /**
     * Only release builds read this value, because debug builds always sample at 1.0.
     */
    fun setSample(sample: Double) {
        traceSamplerCallback.sample = sample
    }

    /**
     * Returning null drops the breadcrumb, and only kept breadcrumbs reach the cache. A missing
     * "screen" key compares unequal, so that breadcrumb is kept.
     */
    private fun filterBreadcrumb(breadcrumb: Breadcrumb, hint: Any?): Breadcrumb? {
        val screenName = breadcrumb.data["screen"]
        if ("SupportRequestManagerFragment" == screenName) {
            return null
        }

        // 添加到面包屑缓存
        SentryBreadcrumbCache.getInstance().add(breadcrumb)

        // keep
        return breadcrumb
    }


    private fun filterEvent(event: SentryEvent, hint: Any?): SentryEvent? {
        // remove breadcrumbs that contain an empty value
        event.breadcrumbs?.removeAll {
            // A single empty-string value removes the whole breadcrumb.
            it.data.containsValue("")
        }

        val transactionName: String? = event.transaction
        // An event with a null transaction name is kept, and returning null drops the event
        // unsent.
        return if (transactionName?.contains("SupportRequestManagerFragment") == true) {
            // drop if transaction name contains SupportRequestManagerFragment, ignore it
            null
        } else event // keep
    }
}
