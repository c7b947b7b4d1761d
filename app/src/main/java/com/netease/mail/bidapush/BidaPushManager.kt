/*
 * Sets up and controls device push for the app. init hands a vendor push delegate to the push
 * utils and stores the config in shared prefs. It then registers whatever third-party token is
 * already cached there, using the bind helper's class-level call. register and
 * asyncRefreshBindStatusInForce act on the single helper instance held here, and unregister tears
 * down the device registration, the bindings and the core push manager in that order. Badge calls
 * first run a one-time init of the badge SDK with PushManager's context.
 */
package com.netease.mail.bidapush

import android.content.Context
import com.netease.mail.badge.Pacific
import com.netease.mail.bidapush.impl.BidaThirdPushDelegateImpl
import com.netease.mail.bidapush.usefulentity.BidaPushConfig
import com.netease.mail.bidapush.utils.BidaPushAccountBindHelper
import com.netease.mail.bidapush.utils.BidaThirdPushUtils
import com.netease.mail.push.core.PushManager
import com.netease.mail.push.core.entity.PushType
import com.netease.mail.push.core.sp.BidaCurrentSharedPrefs
import com.netease.mail.push.core.util.BidaPushReceiverEventSender

object BidaPushManager {

    /**
     * Single instance that keeps the delegate passed to register, so later refresh and unregister
     * calls act on the same helper.
     */
    private var bidaPushAccountBindHelper: BidaPushAccountBindHelper =
        BidaPushAccountBindHelper()

    /**
     * Set after the first init attempt whether it succeeded or threw, so a failed init is logged
     * once and not tried again.
     */
    private var badgeSdkInited: Boolean = false

    /**
     * 初始化 bida push
     */
    fun init(context: Context, pushConfig: BidaPushConfig) {
        BidaThirdPushUtils.initThirdPush(context, BidaThirdPushDelegateImpl())

        // All four config values are written before the device registration below runs.
        BidaCurrentSharedPrefs.getInstance().setBidaFp(pushConfig.bidaFp)
        BidaCurrentSharedPrefs.getInstance().setProductId(pushConfig.product)
        BidaCurrentSharedPrefs.getInstance().setDeviceId(pushConfig.deviceId)
        BidaCurrentSharedPrefs.getInstance().setDebugEnv(pushConfig.isDebugEnv)

        // Holds the token last saved by BidaThirdPushDelegateImpl when a vendor register result
        // arrived.
        val thirdPushToken = BidaCurrentSharedPrefs.getInstance().thirdPushToken
        BidaPushAccountBindHelper.registerDevicePush(thirdPushToken)
    }

    /**
     * 注册 bida push，开始接受推送
     */
    fun register(delegate: BidaPushAccountBindHelper.BidaPushHelperDelegate?) {
        // The delegate is set before the bind check starts.
        bidaPushAccountBindHelper.setDelegate(delegate)
        bidaPushAccountBindHelper.checkAndRefreshBindStatus()
    }

    /**
     * refresh bida fp immediately
     */
    fun asyncRefreshBindStatusInForce(bidaFp: String?) {
        // The new fp is stored first, so the forced refresh that follows runs after it is saved.
        BidaCurrentSharedPrefs.getInstance().setBidaFp(bidaFp)
        bidaPushAccountBindHelper.asyncRefreshBindStatusInForce()
    }

    /**
     * 取消注册，停止接受推送
     */
    fun unregister(context: Context) {
        BidaPushAccountBindHelper.unregisterDevicePush()
        bidaPushAccountBindHelper.asyncUnregisterAll()
        PushManager.unregister(context)
    }

    fun getDevicePushType() : String {
        // Reports the vendor type the utils pick for this device; when no vendor is supported,
        // that type is PushType.EMPTY, which isDevicePushSupported checks for.
        return BidaThirdPushUtils.getSupportPushType().type
    }

    fun isDevicePushSupported() : Boolean {
        return BidaThirdPushUtils.getSupportPushType() != PushType.EMPTY
    }

    private fun initBadgeSDK() {
        if (badgeSdkInited) return

        try {
            Pacific.init(PushManager.context)
            if (!Pacific.supportSetBadge()) {
                BidaPushReceiverEventSender.i("badge setting is not supported.")
            }
        } catch (e : Exception) {
            BidaPushReceiverEventSender.i("badge sdk is init failed. err:${e.message}")
        }

        badgeSdkInited = true
    }

    fun isBadgeSupported() : Boolean {
        initBadgeSDK()
        // Support is asked of the SDK on every call, even when init failed.
        return Pacific.supportSetBadge()
    }

    fun setBadgeNumber(badgeNum: Int) {
        initBadgeSDK()
        // On devices without badge support, nothing is set and nothing is logged.
        if (Pacific.supportSetBadge()) {
            Pacific.setBadge(badgeNum)
            BidaPushReceiverEventSender.i("set badge number ${badgeNum}.")
        }
    }


}
