/*
 * Stores ad state in the private "advert" SharedPreferences file: the OAID, the last splash ad id
 * with its time, two youdao splash values and a first-launch timestamp. Each accessor reopens the
 * file through getSp, so AppConfig.context must be set before any call. Writes use apply, which
 * updates memory at once and persists in the background. ADVERT_LAST_PAUSE_TIME and
 * ADVERT_LAUNCH_COUNT are public and read here, but no method in this object writes them.
 */
package cn.brametra.sdk.openadsdk.utils

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.RestrictTo

import cn.brametra.sdk.openadsdk.config.AppConfig

import java.util.Date

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal object AdvertPrefHelper {

    const val SP_ADVERT = "advert"
    const val ADVERT_LAST_PAUSE_TIME = "advert_last_pause_time"
    const val ADVERT_LAST_AD_TIME = "advert_last_ad_time"
    const val ADVERT_LAST_SPLASH_AD_ID = "advert_last_splash_ad_id"
    const val ADVERT_LAUNCH_COUNT = "advert_launch_count"

    private const val ADVERT_LAUNCH_TIME = "advert_launch_time"
    private const val AD_MANAGER_OAID = "ad_manager_oaid"
    private const val YOUDAO_SPLASH_HAS_CONTENT = "youdao_splash_has_content"
    private const val YOUDAO_SPLASH_ID = "youdao_splash_id"

    @JvmStatic
    fun setAdManagerOAID(value: String?) {
        getSp().edit().putString(AD_MANAGER_OAID, value)
            .apply()
    }

    @JvmStatic
    fun setLastSplashAdId(value: String?) {
        getSp().edit().putString(ADVERT_LAST_SPLASH_AD_ID, value)
            .apply()
        // Records the current time alongside the id, in a separate edit, and getLastAdTime reads
        // it back.
        getSp().edit().putLong(ADVERT_LAST_AD_TIME, System.currentTimeMillis())
            .apply()
    }

    fun setYouDaoSplashHasContent(value: Boolean) {
        getSp().edit().putBoolean(YOUDAO_SPLASH_HAS_CONTENT, value).apply()
    }

    fun setYouDaoSplashId(value: String?) {
        getSp().edit().putString(YOUDAO_SPLASH_ID, value).apply()
    }

    @JvmStatic
    fun getAdManagerOAID(): String? {
        return getSp().getString(AD_MANAGER_OAID, "")
    }

    @JvmStatic
    fun getLastSplashAdId(): String? {
        return getSp().getString(ADVERT_LAST_SPLASH_AD_ID, "")
    }

    @JvmStatic
    fun getLaunchCount(): Int {
        return getSp().getInt(ADVERT_LAUNCH_COUNT, 0)
    }

    @JvmStatic
    fun getFirstLaunchTime(): String? {
        // The first call with nothing stored saves the current time as a formatted string. Later
        // calls return that saved string unchanged.
        var firstDateStr = getSp().getString(ADVERT_LAUNCH_TIME, "")
        if (AdCollectionUtils.isEmpty(firstDateStr)) {
            firstDateStr = AppConfig.format(Date(), "yyyy-MM-dd HH:mm:ss")
            getSp().edit().putString(ADVERT_LAUNCH_TIME, firstDateStr).apply()
        }
        return firstDateStr
    }

    fun getLastAdTime(): Long {
        // Returns -1 when no splash ad id has been set yet.
        return getSp().getLong(ADVERT_LAST_AD_TIME, -1L)
    }

    fun getLastLeaveTime(): Long {
        return getSp().getLong(ADVERT_LAST_PAUSE_TIME, -1L)
    }

    fun getYouDaoSplashHasContent(): Boolean {
        return getSp().getBoolean(YOUDAO_SPLASH_HAS_CONTENT, false)
    }

    fun getYouDaoSplashId(): String? {
        return getSp().getString(YOUDAO_SPLASH_ID, "")
    }

    private fun getSp(): SharedPreferences {
        if (AppConfig.context == null)
            // Thrown when AppConfig.context is null, which makes every accessor here fail.
            throw IllegalArgumentException("AdManager master be init.")
        else
            return AppConfig.context.getSharedPreferences(SP_ADVERT, Context.MODE_PRIVATE)
    }
}
