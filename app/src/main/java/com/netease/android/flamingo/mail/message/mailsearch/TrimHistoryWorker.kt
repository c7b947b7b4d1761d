/*
 * A WorkManager worker that runs tryTrimHistory on the IO dispatcher, blocks its own worker thread
 * until that finishes, and then reports success.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class TrimHistoryWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    override fun doWork(): Result {
        // runBlocking makes doWork wait for the suspend call, because a plain Worker must finish
        // its work before it returns.
        runBlocking(Dispatchers.IO) {
            tryTrimHistory()
        }
        return Result.success()
    }
}
