/*
 * Tells registered listeners when the mail sync has succeeded. On first use it takes its initial
 * state from whether a sync happened within MailAsyncManager's time limit. It also sets itself as
 * that manager's only InnerListener, replacing any earlier one. Once a success is seen the state
 * stays true.
 */
package com.netease.android.flamingo.mail.asynmail

import android.util.Log
import com.netease.android.core.AppContext
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 邮件本地化过程的监控器
 * 提供监听功能
 */
object MailAsynMonitor {
    private val listenerList = CopyOnWriteArrayList<MailAsynStateListener>()
    private var asynState = false


    init {
        asynState = MailAsyncManager.isAsyendInLimitedTime()
        if (AppContext.isDebug()) {
            Log.d("stranger", "MailAsynMonitor init asynState $asynState")
        }
        MailAsyncManager.listener = object : MailAsyncManager.InnerListener {
            override fun onAsynSuccess() {
                notifySuccessState()
            }
        }
    }

    private fun notifySuccessState() {
        asynState = true
        listenerList.forEach {
            it.onAynSuccess()
        }
    }


    /**
     * 添加监听
     */
    fun addList(listener: MailAsynStateListener) {
        // A listener added after a success gets its callback at once and is still stored, so later
        // notifications reach it as well.
        if (asynState) {
            listener.onAynSuccess()
        }
        listenerList.add(listener)
    }


    /**
     * 重置信息
     */
    fun clearListener(){
        listenerList.clear()
    }

    /**
     * 移除监听
     */
    fun removeListener(listener: MailAsynStateListener){
        listenerList.remove(listener)
    }

}
