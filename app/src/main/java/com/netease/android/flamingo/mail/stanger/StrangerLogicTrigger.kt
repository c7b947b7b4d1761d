/*
 * Holds stranger-related listeners back until three readiness signals have arrived: mail sync
 * success from MailAsynMonitor, a company-contacts broadcast and a personal-contacts broadcast.
 * Each signal sets its flag and calls consideredNotifySearchStart, which fires every registered
 * listener once all three flags are true. A listener added after that point is fired at once. Each
 * listener is wrapped so that an attach predicate is checked and the callback is posted to the
 * main thread. init resets the flags and listeners and hooks up the signal sources, so it must run
 * before the signals are expected.
 */
package com.netease.android.flamingo.mail.stanger

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.netease.android.core.AppContext
import com.netease.android.flamingo.mail.asynmail.MailAsynMonitor
import com.netease.android.flamingo.mail.asynmail.MailAsynStateListener
import java.util.concurrent.ConcurrentHashMap

object StrangerLogicTrigger {

    /**
     * These two flags are public and consideredNotifySearchStart is internal, so other code in the
     * module can set a flag and re-run the check.
     */
    var personalContactFinished = false
    var companyContactFinished = false
    private var bigAsynFinished = false

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Keyed by the caller's listener, so adding the same listener again replaces its wrapper. The
     * concurrent map lets notification iterate while listeners are added or removed.
     */
    private val searchListenerList = ConcurrentHashMap<StrangerSearchListener, InnerStrangerListener>()

    /**
     * A one-shot latch for the current round, reset only by init. After it is set, later signals
     * do not re-notify the registered listeners.
     */
    private var hasNotify = false

    private var receiversRegistered = false

    /**
     * Added again on every init(), so a sync that already finished is reported at once.
     */
    private val asynStateListener = object : MailAsynStateListener {
        override fun onAynSuccess() {
            if (AppContext.isDebug) {
                Log.d("stranger", "邮件大同步是成功了！")
            }
            bigAsynFinished = true
            consideredNotifySearchStart()
        }
    }

    interface StrangerSearchListener {
        fun shouldStart()
    }

    internal fun consideredNotifySearchStart() {
        if (AppContext.isDebug) {
            Log.d(
                "stranger",
                "邮件同步状态:$bigAsynFinished  企业通讯录$companyContactFinished 个人通讯录$personalContactFinished"
            )
        }
        // Example: the company and personal broadcasts have arrived, then sync success comes in.
        // All three flags are now true and hasNotify is false, so hasNotify is set and every
        // listener is fired. A repeated sync success then returns at hasNotify.
        if (bigAsynFinished && companyContactFinished && personalContactFinished) {
            if (hasNotify) {
                return
            }
            hasNotify = true
            if (AppContext.isDebug) {
                Log.d("stranger", "通知可以执行过滤陌生人逻辑了")
            }
            searchListenerList.values.forEach {
                it.shouldStart()
            }
        }
    }

    private fun registerContactNotify() {
        LocalBroadcastManager.getInstance(AppContext.application)
            .registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if (AppContext.isDebug) {
                        Log.d("stranger", "收到了企业通讯录同步成功")
                    }
                    // Repeated broadcasts are ignored, so only the first one can trigger the
                    // check.
                    if (companyContactFinished) {
                        return
                    }
                    companyContactFinished = true
                    consideredNotifySearchStart()
                }
            }, IntentFilter("com.netease.android.flamingo.companyconcactloaded"))

        LocalBroadcastManager.getInstance(AppContext.application)
            .registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (AppContext.isDebug) {
                        Log.d("stranger", "收到了个人通讯录同步成功")
                    }
                    if (personalContactFinished) {
                        return
                    }
                    personalContactFinished = true
                    consideredNotifySearchStart()
                }
            }, IntentFilter("com.netease.android.flamingo.persionalconcactloaded"))
    }

    /**
     * Uses a predicate that always passes. Because the check reads the flags directly and not
     * hasNotify, a late listener is still fired after the round has already notified.
     */
    fun addListener(listener: StrangerSearchListener) {
        val ln = InnerStrangerListener(listener) {
            true
        }
        searchListenerList[listener] = ln
        if (bigAsynFinished && companyContactFinished && personalContactFinished) {
            ln.shouldStart()
        }
    }

    /**
     * 初始化
     */
    fun init() {
        // Clears listeners and flags on every call; the broadcast receivers are registered only
        // on the first call, and the sync callback is replaced rather than added again.
        searchListenerList.clear()
        personalContactFinished = false
        companyContactFinished = false
        bigAsynFinished = false
        hasNotify = false
        if (!receiversRegistered) {
            receiversRegistered = true
            registerContactNotify()
        }
        MailAsynMonitor.removeListener(asynStateListener)
        MailAsynMonitor.addList(asynStateListener)
    }

    /**
     * 监听同步状态 拦截器为true才 回调监听
     */
    fun addListener(listener: StrangerSearchListener, attachBlock: () -> Boolean) {
        val ln = InnerStrangerListener(listener, attachBlock)
        searchListenerList[listener] = ln
        if (bigAsynFinished && companyContactFinished && personalContactFinished) {
            ln.shouldStart()
        }
    }

    /**
     * True once all three signals have been seen since the last init.
     */
    fun canShouldStart() = hasNotify

    class InnerStrangerListener(
        val orgListener: StrangerSearchListener,
        val attachBlock: () -> Boolean
    ) : StrangerSearchListener {
        override fun shouldStart() {
            // The predicate is evaluated on the signalling thread at notify time. A false result
            // drops this notification, and this class does not retry it.
            if (!attachBlock()) {
                return
            }
            // Posting to the main looper means the callback runs on the UI thread, whichever
            // thread delivered the signal.
            mainHandler.post {
                orgListener.shouldStart()
            }
        }
    }

    /**
     * Only affects later notifications; a callback that has already been posted to the main
     * handler still runs.
     */
    fun removeListener(listener: StrangerSearchListener) {
        searchListenerList.remove(listener)
    }
}
