/*
 * Wraps the JPush SDK in a singleton: init disables wake-up and location features before starting
 * the SDK, and setAlias and deleteAlias bind or clear the device alias under one fixed sequence
 * number. A list of LifecycleBoundPushListener wrappers fans out arriving notifications.
 * LxJPushMessageReceiver calls notifyMessageArrived, which hands the message to each wrapper in
 * list order. Each wrapper's removeListener override calls removePushListener to drop itself.
 * Registration, dispatch and removal are annotated for the main thread, and all three touch the
 * list while holding its lock.
 */
package com.netease.lx.android.jpush

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import cn.jiguang.api.JCoreInterface
import cn.jpush.android.api.JPushInterface
import com.netease.android.core.AppContext
import com.netease.android.core.log.Logger

object JPush {

    /**
     * The same sequence number goes with every alias set and delete call.
     */
    private const val ALIAS_ID = 10000

    private val pushListenerList = ArrayList<LifecycleBoundPushListener>()

    @MainThread
    fun addPushListener(lifecycleOwner: LifecycleOwner? = null, pushListener: PushListener) {
        Logger.d("addPushListener")

        // A listener that is already wrapped in the list is matched by equality, and the call
        // returns without adding another wrapper. Its lifecycle owner is therefore not replaced.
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
        Logger.d("deleteAlias")
        JPushInterface.deleteAlias(AppContext.application, ALIAS_ID)
    }

    fun init() {
        Logger.d("init")

        // Both features are switched off before JPushInterface.init runs.
        JCoreInterface.setWakeEnable(AppContext.application, false)
        JPushInterface.setLbsEnable(AppContext.application, false)
        // 初始化 JPush
        JPushInterface.init(AppContext.application)

        if (AppContext.isDebug) {
            // The registration ID is logged only in debug builds.
            Log.d("JPUSH_RID", JPushInterface.getRegistrationID(AppContext.application))
        }
    }

    @MainThread
    internal fun notifyMessageArrived(id: String, extra: String?) {
        Logger.d("notifyMessageArrived")
        synchronized(pushListenerList) {
            pushListenerList.forEach {
                it.notifyMessageArrived(id, extra)
            }
        }
    }

    @MainThread
    internal fun removePushListener(pushListener: LifecycleBoundPushListener) {
        Logger.d("removePushListener")
        synchronized(pushListenerList) {
            pushListenerList.remove(pushListener)
        }
    }

    fun setAlias(alias: String?) {
        Logger.d("setAlias")
        // A null alias leaves the current alias untouched.
        alias?.let {
            JPushInterface.setAlias(AppContext.application, ALIAS_ID, alias)
        }
    }

    public fun setDebugMode() {
        Logger.d("setDebugMode")
        JPushInterface.setDebugMode(AppContext.isDebug)
    }
}
