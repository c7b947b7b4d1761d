/*
 * Runs a one-time bulk download of mail in pages through MailAsyncRepo and reports success to the
 * listener that MailAsynMonitor installs. async runs on a new single-thread executor and waits on
 * the repo's latch until loading ends. It records the sync time only when some page succeeded. An
 * AtomicBoolean keeps runs from overlapping, and cancelAsync clears it and cancels both repo jobs.
 */
package com.netease.android.flamingo.mail.asynmail

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.netease.android.core.AppContext
import com.netease.android.core.log.LinkTracker
import com.netease.android.flamingo.common.account.SettingHelper
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.data.db.MessageDatabase
import com.netease.android.flamingo.mail.data.db.entity.Attachment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object MailAsyncManager {

    var listener: InnerListener? = null


    private var loadJob: Job? = null
    private var asyncMailDetailsJob: Job? = null


    const val pageSize = 100
    private const val pageCount = 100

    /**
     * 同步有效期：7天
     */
    private val TimeLimit = TimeUnit.DAYS.toMillis(7)

    /**
     * True while a sync task runs; getAndSet lets only one task go on, and a second task returns
     * at once.
     */
    private val isAsyned = AtomicBoolean(false)


    private val handler = Handler(Looper.getMainLooper())

    fun async(
        tag: String,
    ) {
        val lastSyncTime = SettingHelper.fetchLastSyncTime()
        // Any positive stored sync time counts as already synced, whatever its age, unlike the
        // seven-day check in isAsyendInLimitedTime.
        if (lastSyncTime > 0) {
            Log.d("AsyncLog", "已经同步过邮件了，不再同步了。")
            return
        }
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            if (isAsyned.getAndSet(true)) {
                if (AppContext.isDebug()) {
                    Log.d("AsyncLog", "check 正在同步")
                }
                return@execute
            }

            LinkTracker.track("mail_module", "开始同步邮件")
            // A new latch with count 1 is set before loading starts, so the await below blocks
            // until the repo counts it down.
            MailAsyncRepo.countDownLatch = CountDownLatch(1)

            //具体开始同步
            val startTime = System.currentTimeMillis()
            loadJob = MailAsyncRepo.loadMessages(
                pageSize = pageSize,
                pageCount = pageCount,
            )
            MailAsyncRepo.countDownLatch.await()
            val endTime = System.currentTimeMillis()
            AsyncLog.printTimeCost(startTime, endTime, "邮件同步总耗时")
            EventTracker.trackEvent(
                "mailAsyn", mapOf(
                    "cost" to ((endTime - startTime) * 1.0f / 1000).toString(),
                    "pageCount" to MailAsyncRepo.asyncResult.size.toString()
                )
            )
            // The sync counts as successful if any page ended SUCCESS or NOT_FULL. If every page
            // failed, no sync time is recorded and a later call tries again.
            if (MailAsyncRepo.asyncResult.any {
                    it.value == MailAsyncRepo.PageResponseState.SUCCESS
                            || it.value == MailAsyncRepo.PageResponseState.NOT_FULL
                }) {
                SettingHelper.recordSyncTime()
                listener?.onAsynSuccess()
            }

            // Clearing the flag after the run lets a later call start a new sync.
            isAsyned.compareAndSet(true, false)
        }
        executor.shutdown()
    }


    fun cancelAsync() {
        if (AppContext.isDebug() && isAsyned.get()) {
            Log.d("AsyncLog", "取消同步")
        }
        isAsyned.compareAndSet(true, false)
        loadJob?.cancel()
        asyncMailDetailsJob?.cancel()
        loadJob = null
        asyncMailDetailsJob = null
    }


    fun isAsyendInLimitedTime(): Boolean {
        val lastSyncTime = SettingHelper.fetchLastSyncTime()
        // A sync three days ago gives a difference below seven days in milliseconds and returns
        // true, while one eight days ago returns false.
        return (System.currentTimeMillis() - lastSyncTime) < TimeLimit
    }


    /**
     * 同步前50封邮件的详情
     */
    fun syncTop50MailDetails(
        mailIds: List<String>
    ) {
        // The previous detail job is cancelled first, so only the newest request keeps loading.
        asyncMailDetailsJob?.cancel()
        // With 120 ids only the first 50 are loaded, and a list of 30 is passed unchanged.
        val subList = if (mailIds.size > 50) {
            mailIds.subList(0, 50)
        } else {
            mailIds
        }
        asyncMailDetailsJob = MailAsyncRepo.loadMessagesDetails(
            subList
        )
    }

    /**
     * 延迟一部分时间开始同步
     */
    fun asyncDelay(
        fromTag: String = "",
        delayTime: Long = 5000L,
    ) {
        // The task is posted on the main looper, and async then moves the work to its own
        // background executor.
        handler.postDelayed(
            {
                async(fromTag)
            }, delayTime
        )
    }


    /**
     * 提交加载邮件详情的任务
     */
    fun submitLoadDetailTask(mailIds: List<String>) {
        MailAsyncRepo.considerLoadMessageDetails(
            mailIds
        )
    }

    fun updateAttachFileLocation(attachment: Attachment) {
        GlobalScope.launch {
            val messageDatabase: MessageDatabase = MessageDatabase.get()
            val attachmentDao = messageDatabase.attachmentDao()
            //直接插入即可
            attachmentDao.insert(attachment)
        }
    }


    interface InnerListener {

        /**
         * 同步成功
         */
        fun onAsynSuccess()
    }

}
