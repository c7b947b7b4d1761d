/*
 * Merges cached breadcrumbs into any transaction whose name contains the feedback name, putting
 * them first and then sorting everything by timestamp; other transactions pass through unchanged.
 */
package com.netease.android.core.apm.breadcrumbcallfeed

import io.sentry.EventProcessor
import io.sentry.Hint
import io.sentry.protocol.SentryTransaction

/**
 * 将缓存的面包屑合并到反馈事务中并按时间排序的processor
 */
class FeedbackProcessor : EventProcessor {

    override fun process(transaction: SentryTransaction, hint: Hint): SentryTransaction? {

        if (transaction.transaction?.contains(SentryFeedbackIntegration.FeedBackName) == true) {

            val cacheBreadcrumbCache = SentryBreadcrumbCache.getInstance().blockRestoreCacheBreadcrumbCache()

            transaction.breadcrumbs?.addAll(0, cacheBreadcrumbCache)

            // The safe calls treat a null list as size 0, so only lists with two or more entries
            // get sorted.
            if (transaction.breadcrumbs?.size ?: 0 > 1) {
                transaction.breadcrumbs?.sortWith(Comparator { o1, o2 ->  compareValues(o1.timestamp,o2.timestamp)})
            }

        }

        return transaction
    }
}
