package com.netease.lx.android.jpush

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import cn.jiguang.api.JCoreInterface
import cn.jpush.android.api.JPushInterface
import com.netease.android.core.AppContext
import x5.a_2

object JPush {

    private const val ALIAS_ID = 10000

    private val pushListenerList = ArrayList<LifecycleBoundPushListener>()

    @MainThread
    fun addPushListener(lifecycleOwner: LifecycleOwner? = null, pushListener: PushListener) {
        a_2.a("addPushListener")

        val firstOrNull = pushListenerList.firstOrNull {
            it.pushListener == pushListener
        }
        if (firstOrNull != null) {
            return
        }

        synchronized(pushListenerList) {
            pushListenerList.add(
                LifecycleBoundPushListener(
                    lifecycleOwner,
                    pushListener
                )
            )
        }
    }

    fun deleteAlias() {
        a_2.a("deleteAlias")
        JPushInterface.deleteAlias(AppContext.application, ALIAS_ID)
    }

    fun init() {
        a_2.a("init")

        JCoreInterface.setWakeEnable(AppContext.application, false)
        JPushInterface.setLbsEnable(AppContext.application, false)
        // 初始化 JPush
        JPushInterface.init(AppContext.application)

        if (AppContext.isDebug) {
            Log.d("JPUSH_RID", JPushInterface.getRegistrationID(AppContext.application))
        }
    }

    @MainThread
    internal fun notifyMessageArrived(id: String, extra: String?) {
        a_2.a("notifyMessageArrived")
        synchronized(pushListenerList) {
            pushListenerList.forEach {
                it.notifyMessageArrived(id, extra)
            }
        }
    }

    @MainThread
    internal fun removePushListener(pushListener: LifecycleBoundPushListener) {
        a_2.a("removePushListener")
        synchronized(pushListenerList) {
            pushListenerList.remove(pushListener)
        }
    }

    fun setAlias(alias: String?) {
        a_2.a("setAlias")
        alias?.let {
            JPushInterface.setAlias(AppContext.application, ALIAS_ID, alias)
        }
    }

    public fun setDebugMode() {
        a_2.a("setDebugMode")
        JPushInterface.setDebugMode(AppContext.isDebug)
    }
}
