/*
 * Chooses the vendor push channel the device supports and connects it to PushManager.
 * getSupportPushType runs vendor checks in a fixed priority. initThirdPush sets
 * PushManager.context, has the delegate create the matching client and registers it.
 * unregisterThirdPush and clearNotification recompute the type and forward to PushManager only
 * when it is not EMPTY, while getThirdPushServeChannel uses the type cached in sPushType on first
 * use.
 */
package com.netease.mail.bidapush.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.heytap.msp.push.HeytapPushManager
import com.hihonor.push.sdk.HonorPushClient
import com.meizu.cloud.pushsdk.util.MzSystemUtils
import com.netease.mail.push.core.PushManager
import com.netease.mail.push.core.delegate.IBidaThirdPushDelegate
import com.netease.mail.push.core.entity.PushType
import com.netease.mail.push.core.util.pushInfoLog
import com.vivo.push.PushClient
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object BidaThirdPushUtils {
    @Volatile
    private var sPushType: PushType? = null
    private fun getThirdPushServeChannel(type: PushType): String {
        return type.type
    }

    private fun isEMUI(): Boolean {
        return "HUAWEI".equals(Build.MANUFACTURER, ignoreCase = true)
    }

    private fun isMIUI(): Boolean {
        return "Xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)
    }

    private fun isHONOR(): Boolean {
        return "HONOR".equals(Build.MANUFACTURER, ignoreCase = true)
    }

    /**
     * A device counts as old when the EMUI version property is non-empty; getSupportPushType maps
     * such devices to HUAWEI when the Honor SDK check fails.
     */
    private fun isHonorOldDevice(): Boolean {
        return if (isHONOR()) {
            getHonorBuildVersion("ro.build.version.emui").isNotEmpty()
        } else false
    }

    private fun getHonorBuildVersion(buildVersion: String): String {
        var rom: String = ""
        // Calls the hidden static android.os.SystemProperties.get(String) by reflection. Any
        // failure, including a null result failing the String cast, is logged and leaves rom empty
        // instead of throwing.
        try {
            @SuppressLint("PrivateApi") val clazz = Class.forName("android.os.SystemProperties")
            val get: Method = clazz.getDeclaredMethod("get", String::class.java)
            rom = get.invoke(clazz, buildVersion) as String
        } catch (e: ClassNotFoundException) {
            pushInfoLog(PushType.HONOR, "getBuildVersion ClassNotFoundException" + e.message)
        } catch (e: NoSuchMethodException) {
            pushInfoLog(PushType.HONOR, "getBuildVersion NoSuchMethodException" + e.message)
        } catch (e: IllegalAccessException) {
            pushInfoLog(
                PushType.HONOR,
                "getBuildVersion IllegalAccessException" + e.message
            )
        } catch (e: InvocationTargetException) {
            pushInfoLog(
                PushType.HONOR,
                "getBuildVersion InvocationTargetException" + e.message
            )
        } catch (e: Exception) {
            pushInfoLog(PushType.HONOR, "getBuildVersion Exception" + e.message)
        }
        pushInfoLog(PushType.HONOR, "getBuildVersion: $rom")
        return rom
    }

    private fun isOppoSupportThirdPush(): Boolean {
        // If the first check throws, HeytapPushManager is initialized with PushManager.context and
        // checked once more; an exception from that retry propagates.
        return try {
            HeytapPushManager.isSupportPush(PushManager.context)
        } catch (e: Exception) {
            HeytapPushManager.init(PushManager.context, true)
            HeytapPushManager.isSupportPush(PushManager.context)
        }
    }

    fun isHonorNewDevice(): Boolean {
        return isHONOR() && !isHonorOldDevice()
    }

    /**
     * isSupportPush runs first so that sPushType is filled before it is read; EMPTY is returned
     * when no channel is supported.
     */
    private fun getPushType(): PushType {

        return if (isSupportPush() && sPushType != null) sPushType!! else PushType.EMPTY

    }

    private fun isSupportPush(): Boolean {
        if (sPushType == null) {
            sPushType = getSupportPushType()
        }

        return sPushType != PushType.EMPTY
    }

    fun getThirdPushServeChannel(): String? {
        return getThirdPushServeChannel(getPushType())
    }

    fun getThirdPushServeDeviceToken(
        pushType: PushType,
        deviceId: String?,
        thirdPushToken: String?
    ): String? {
        // An empty or null token, or the EMPTY type, gives deviceId unchanged; otherwise XIAOMI
        // with token "t1" and id "d1" gives "m-mi-t1##d1".
        return if (TextUtils.isEmpty(thirdPushToken)) {
            deviceId
        } else if (pushType != PushType.EMPTY) {
            StringBuilder().append("m-")
                .append(getThirdPushServeChannel(pushType))
                .append("-")
                .append(thirdPushToken)
                .append("##")
                .append(deviceId)
                .toString()
        } else {
            deviceId
        }
    }

    fun initThirdPush(context: Context?, delegate: IBidaThirdPushDelegate) {
        if (context == null) {
            pushInfoLog(PushType.EMPTY, "init third push failed. cause of context is empty.")
            return
        }
        // Must come before getSupportPushType, which reads this lateinit property and throws if it
        // is unset.
        PushManager.context = context
        val pushType = getSupportPushType()
        // EMPTY is passed on too; the delegate decides whether it yields a client, and register
        // below does nothing when no client was created.
        PushManager.init(context, listOf(pushType), delegate)
        if (pushType != PushType.EMPTY) {
            pushInfoLog(pushType, "init third push now.")
        } else {
            pushInfoLog(pushType, "init third push failed. the device dose not support third push.")
        }
        PushManager.register(context)
    }

    fun getSupportPushType(): PushType {
        // First match wins: Honor SDK support, then an old Honor or HUAWEI maker, then a Xiaomi
        // maker, vivo support, OPPO support and the Meizu brand, else EMPTY. Nothing is cached, so
        // every call repeats the checks.
        if (HonorPushClient.getInstance().checkSupportHonorPush(PushManager.context)) {
            return PushType.HONOR
        }
        if (isHonorOldDevice() || isEMUI()) {
            return PushType.HUAWEI
        }
        if (isMIUI()) {
            return PushType.XIAOMI
        }
        val vivoPushClient = PushClient.getInstance(PushManager.context)
        if (vivoPushClient.isSupport) {
            return PushType.VIVO
        }
        val result = isOppoSupportThirdPush()
        if (result) {
            return PushType.OPPO
        }
        return if (MzSystemUtils.isBrandMeizu(PushManager.context)) {
            PushType.MEIZU
        } else PushType.EMPTY
    }

    fun unregisterThirdPush(context: Context?) {
        val pushType = getSupportPushType()
        if (pushType != PushType.EMPTY) {
            // Only this branch dereferences context, so a null context fails here but not on an
            // unsupported device.
            PushManager.unregister(context!!)
            pushInfoLog(pushType, "unregister third push success.")
        } else {
            pushInfoLog(
                pushType,
                "unregister third push failed. the device dose not support third push."
            )
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun clearNotification(context: Context?) {
        val pushType = getSupportPushType()
        if (pushType != PushType.EMPTY) {
            // A NameNotFoundException from a client passes through to the caller, as the @Throws
            // declares for Java callers.
            PushManager.clearNotification(context!!)
            pushInfoLog(pushType, "try to clear the third push notification finished.")
        } else {
            pushInfoLog(
                pushType,
                "clear the third push notification failed. the device dose not support third push."
            )
        }
    }
}
