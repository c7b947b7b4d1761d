/*
 * Sends a log string to Sentry as a transaction that is started and then finished at once, tagged
 * with the data and the warning level.
 */
package com.netease.android.core.apm

import io.sentry.ISpan
import io.sentry.Sentry
import io.sentry.TracesSamplingDecision
import io.sentry.TransactionContext

object OxpeckerChecker {

    private const val operationName = "OxpeckerRecord"
    fun recordLogData(data: String, warningLevel: String = "A") {
        // Marks the transaction as sampled up front, rather than leaving the choice to the
        // configured traces sampler.
        val context = TransactionContext(operationName, "log", TracesSamplingDecision(true))
        context.setTag("oxpeckerRecordData", data)
        context.setTag("warningLevel", warningLevel)
        //这里创建了1个trace的span
        val span: ISpan = Sentry.startTransaction(context)
        //发送trace消息
        span.finish()
    }

}
