/*
 * Defers jobs that take a context until the user agrees to the protocol. A job runs at once when
 * the OnceRunner for the agreement key has already run; otherwise it is queued and later run with
 * the Application when onUserAgreeProtocol is called.
 */
package com.netease.android.flamingo

import android.app.Application
import android.content.Context
import com.netease.android.core.runners.OnceRunner

object InitializerOnUserAgreeProtocol {

    private const val SHOW_PROTOCOL_DIALOG_SP_KEY = "show_user_agreement"

    @Volatile
    private var isInit = false

    // 同意用户协议之后执行
    private val jobList: MutableList<(context: Context) -> Unit> =
        mutableListOf()

    // 同意用户协议就执行
    fun doJobNowOrAfterUserAgreeProtocol(context: Context, job: (context: Context) -> Unit) {
        if (hasAgreeProtocol()) {
            job(context)
        } else {
            addInitialJob(job)
        }
    }

    fun onUserAgreeProtocol(application: Application) {
        // isInit makes the queued jobs run at most once, however often this is called.
        if (isInit) {
            return
        }
        for (job in jobList) {
            job.invoke(application)
        }
        isInit = true
    }

    private fun addInitialJob(job: (context: Context) -> Unit) {
        jobList.add(job)
    }

    private fun hasAgreeProtocol(): Boolean {
        return OnceRunner.getOnceRunner(SHOW_PROTOCOL_DIALOG_SP_KEY).hasAlreadyRan()
    }
}
