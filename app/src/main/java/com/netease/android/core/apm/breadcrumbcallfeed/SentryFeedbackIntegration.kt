/*
 * A Sentry integration whose registration starts the asynchronous feedback check. FeedBackName is
 * the transaction name LogFeedBackViewModel starts and FeedbackProcessor matches.
 */
package com.netease.android.core.apm.breadcrumbcallfeed

import io.sentry.IHub
import io.sentry.Integration
import io.sentry.SentryOptions

/**
 * 集成注册时触发面包屑上报检查
 * */
class SentryFeedbackIntegration : Integration {

    companion object{
        const val FeedBackName = "HistoryFeedBack"
    }
    override fun register(hub: IHub, options: SentryOptions) {
        LogFeedBackViewModel.checkEnableUploadBreadcrumb()
    }
}
