/*
 * Times a named SQL operation as a Sentry transaction tagged with that name, and on end adds a
 * breadcrumb carrying it. start must come before end; otherwise end finishes nothing and only adds
 * the breadcrumb.
 */
package com.netease.android.core.apm.sql

import io.sentry.Breadcrumb
import io.sentry.HubAdapter
import io.sentry.IHub
import io.sentry.ITransaction
import io.sentry.TransactionContext

class SqlMonitor constructor(
    private val optName: String,
    private val hub: IHub = HubAdapter.getInstance()
) {
    var sqlTrans: ITransaction? = null

    fun end() {
        sqlTrans?.finish()
        hub.addBreadcrumb(Breadcrumb("SqlAction").also {
            it.setData("opt", optName)
        })
    }

    fun start() {
        sqlTrans = hub.startTransaction(TransactionContext("SqlAction", "sql.opt")).also {
            it.setTag("optName", optName)
        }
    }

    companion object {
        fun obtain(optName: String): SqlMonitor {
            return SqlMonitor(optName)
        }

        suspend fun <T> runWithMonitor(optName: String, block: suspend () -> T): T {
            val sqlMonitor = obtain(optName)
            sqlMonitor.start()
            // end runs only after block returns normally, so an exception leaves the transaction
            // unfinished and skips the breadcrumb; the block's result is returned unchanged.
            return block().apply { sqlMonitor.end() }
        }
    }
}
