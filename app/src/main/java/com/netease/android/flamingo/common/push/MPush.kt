/*
 * Single app-wide entry point for push: once the user is logged in, it fetches a device
 * fingerprint, builds the BidaPush config from it and starts BidaPushManager. It also keeps a
 * synchronized list of lifecycle-wrapped listeners, and notifyMessageArrived passes each arriving
 * message to all of them. Until a fetch succeeds with a non-blank fp, isInit stays false and
 * pushConfig stays null, so a later init call tries again and unregisterMPush does nothing.
 */
package com.netease.android.flamingo.common.push

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.netease.android.core.AppContext
import com.netease.android.core.http.Status
import com.netease.android.core.log.LinkTracker
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.mail.bidapush.BidaPushManager
import com.netease.mail.bidapush.usefulentity.BidaPushConfig
import com.netease.android.core.log.Logger

object MPush {

    private val pushViewModel = PushViewModel()

    /**
     * Set only after BidaPushManager.init has run, so init calls made after that return early.
     */
    private var isInit = false

    const val PRODUCT_SIRIUS = "sirius"
    const val PRODUCT_WAIMAO = "waimao"

    const val TRACK_TAG = "push"

    private var pushConfig: BidaPushConfig? = null

    private val pushListenerList = ArrayList<LifecycleBoundPushListener>()

    fun init() {
        if (!AccountManager.isLogin || isInit) {
            return
        }
        pushViewModel.fetchFp().observeForever(Observer {
            if (it.status == Status.SUCCESS) {
                val model = it.data
                // A successful response without a usable fingerprint initialises nothing and
                // leaves isInit false.
                if(model == null || model.fp.isNullOrBlank()){
                    return@Observer
                }
                pushConfig = BidaPushConfig(getProduct(), BusinessPush.getPushUUID())
                pushConfig!!.setBidaFp(model.fp)
                        .setDebugEnv(AppContext.isDebug)
                BidaPushManager.init(AppContext.application, pushConfig!!)
                LinkTracker.track(TRACK_TAG, "devicesId:" + pushConfig!!.deviceId + ",fp: " + model.fp)
                isInit = true
            } else {
                LinkTracker.track(TRACK_TAG, "fetch fp failed")
            }
        })
    }

    fun unregisterMPush() {
        if (pushConfig != null) {
            BidaPushManager.unregister(AppContext.application)
        }
    }

    /**
     * [pushListener] 需要做内存泄露校验时使用，和[LifecycleOwner] onCreate 和 onDestroy 相对应
     */
    fun addPushListener(lifecycleOwner: LifecycleOwner? = null, pushListener: PushListener) {
        Logger.log("addPushListener")
        // A PushListener that is already wrapped in the list is ignored, so adding the same
        // listener twice still notifies it only once.
        if (pushListenerList.find { it.pushListener == pushListener } != null) {
            return
        }

        synchronized(pushListenerList) {
            pushListenerList.add(LifecycleBoundPushListener(lifecycleOwner, pushListener))
        }
    }

    internal fun removePushListener(pushListener: LifecycleBoundPushListener) {
        Logger.log("removePushListener")
        synchronized(pushListenerList) {
            pushListenerList.remove(pushListener)
        }
    }

    internal fun notifyMessageArrived(id: String, extra: String?) {
        Logger.log("notifyMessageArrived")

        synchronized(pushListenerList) {
            // Every registered wrapper is called in list order with the same id and extra.
            pushListenerList.forEach {
                it.notifyMessageArrived(id, extra)
            }
        }
    }
}
