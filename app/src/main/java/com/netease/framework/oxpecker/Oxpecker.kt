/*
 * Keeps the SDK's global state in one singleton. A chainable OxConfig collects settings, and init
 * stores it with the Application. Init then passes the channel, log, location and flush settings
 * to DATracker and sets the volatile isInit flag. Only the first init call takes effect. If
 * trackEvent runs before init, the event is dropped without a log, while calls guarded by
 * checkInit log a reminder and return.
 */
package com.netease.framework.oxpecker

import android.annotation.SuppressLint
import android.app.Application
import android.content.SharedPreferences

import com.netease.mobidroid.DAConfiguration
import com.netease.mobidroid.DATracker

import javax.net.ssl.SSLSocketFactory

@SuppressLint("StaticFieldLeak")
object Oxpecker {

    /**
     * Default until init replaces it with the caller's instance. registerParams and setUploadHost
     * write into whichever instance is current at the time.
     */
    internal var config = OxConfig()

    internal var logInterceptor: LogInterceptor? = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    internal lateinit var sp: SharedPreferences

    /**
     * Volatile so trackEvent, which reads the flag without the lock, sees the write made inside
     * the synchronized init.
     */
    @Volatile
    private var isInit: Boolean = false

    /**
     * Mutable settings. Each setter returns this so calls can chain, and the validating setters
     * keep the old value instead of throwing.
     */
    class OxConfig {

        internal var uploadHost: String? = null

        internal var token: String? = null

        /** 是否开启调试，默认关闭调试 */
        internal var enableDebug = false

        /** 是否开启自动采集定位信息*/
        internal var enableLocationAccess = false

        /** 是否开启日志*/
        internal var enableLog = false

        internal var appKey: String? = null

        internal var product: String? = null

        internal var userId: String = ""

        internal var appChannel: String = "Android"


        /** 设置批量上报数量*/
        internal var flushBulkSize = 50

        /** flush 循环定时器的间隔时间（单位：毫秒）*/
        internal var flushInterval: Long = 15000 // 间隔多长时间flush 数据到服务器, 默认为 15s（单位ms)

        /**
         * Like sslSocketFactory, uploadHost and token, this is stored but not passed to DATracker
         * by init.
         */
        internal var httpClient: IHttpClient? = null

        internal var sslSocketFactory: SSLSocketFactory? = null

        internal var productProfiles: Map<String, String>? = null

        /**
         * Set only by registerParams, and only with a non-empty map.
         */
        internal var basicParams: Map<String, String>? = null

        /**
         * A blank token such as "  " is still stored, but enableDebug stays false.
         */
        fun enableDebug(token: String): OxConfig {
            this.token = token
            this.enableDebug = !token.isBlank()
            return this
        }

        /**
         * An empty key is logged as an error but still stored, so setup goes on.
         */
        fun setAppKey(appKey: String): OxConfig {
            if (appKey.isEmpty()) {
                OxLogger.e("appKey 不可为空！！！")
            }
            this.appKey = appKey

            return this
        }

        fun enableLocationAccess(enableLocationAccess: Boolean): OxConfig {
            this.enableLocationAccess = enableLocationAccess
            return this
        }

        /** 是否开启日志*/
        fun enableLog(enableLog: Boolean): OxConfig {
            this.enableLog = enableLog
            return this
        }

        /** 设置批量上报数量，超出 0..200 时保持原值*/
        fun setFlushBulkSize(flushBulkSize: Int): OxConfig {
            // Both bounds are inclusive, so 0 and 200 are accepted.
            if (flushBulkSize >= 0 && flushBulkSize <= 200) {
                this.flushBulkSize = flushBulkSize
            }

            return this
        }

        /** 设置 flush 循环定时器的间隔时间，小于 1000 毫秒时保持原值*/
        fun setFlushInterval(flushInterval: Long): OxConfig {
            // Exactly 1000 is accepted; 999 leaves the 15000 default.
            if (flushInterval >= 1000L) {
                this.flushInterval = flushInterval
            }

            return this
        }

        fun setHttpClient(httpClient: IHttpClient): OxConfig {
            this.httpClient = httpClient
            return this
        }

        fun setProduct(product: String): OxConfig {
            this.product = product
            return this
        }

        fun setSSLFactory(sslSocketFactory: SSLSocketFactory): OxConfig {
            this.sslSocketFactory = sslSocketFactory
            return this
        }

        fun setUploadHost(uploadHost: String?): OxConfig {
            this.uploadHost = uploadHost
            return this
        }

    }


    /**
     * Logs on every call made before init, then returns the flag so the caller can stop.
     */
    private fun checkInit(): Boolean {
        if (!isInit) {
            OxLogger.d("请先初始化SDK")
        }
        return isInit
    }

    /**
     * Synchronized so two racing calls cannot both pass the isInit check. The flag is set last, so
     * if enabling DATracker throws, a later init can try again.
     */
    @Synchronized
    @JvmStatic
    fun init(application: Application, config: OxConfig) {
        if (isInit) {
            return
        }

        Env.application = application
        // Setter calls on this instance after init change what this object reads, but not
        // DATracker, which gets its values below.
        this.config = config

        DATracker.enableWithConfiguration(application, DAConfiguration()
                .setAppChannel(config.appChannel)
                .enableLog(config.enableLog)
                .enableLocationAccess(config.enableLocationAccess)
                .setFlushBulkSize(config.flushBulkSize)
                .setFlushInterval(config.flushInterval))

        isInit = true

    }

    @JvmStatic
    private fun registerParams(params: Map<String, String>) {
        if (!checkInit()) {
            return
        }
        // An empty map is skipped, so existing basicParams are not cleared.
        if (params.isEmpty()) {
            return
        }
        config.basicParams = params
    }

    @JvmStatic
    private fun registerUserId(userId: String) {
        if (!checkInit()) {
            return
        }
        // A blank id is rejected here; unregisterUserId sends code 4 with an empty string instead.
        if (userId.isBlank()) {
            OxLogger.d("传入用户id为空")
            return
        }
        sendEventMessage(4, userId)
    }

    @JvmStatic
    private fun setProductProfiles(profiles: Map<String, String>) {
        if (!checkInit()) {
            return
        }
        sendEventMessage(6, profiles)
    }

    /**
     *  业务方可直接调用 有预留字段
     *  eventId : String类型
     *  properties: Map<String, String>
     *  eventType: 事件类型，默认 EventType.Normal
     */
    @JvmStatic
    @JvmOverloads
    fun trackEvent(eventId: String,
                   properties: Map<String, String>? = null,
                   eventType: EventType = EventType.Normal) {
        // A blank id is rejected even before init.
        if (eventId.isBlank()) {
            OxLogger.d("eventId 不可为空")
            return
        }

        // Before init the event is dropped without any log, unlike the methods that use checkInit.
        if (isInit) {
            DATracker.getInstance().trackEvent(eventId, properties)

        }
    }

    @JvmStatic
    private fun unregisterUserId() {
        if (!checkInit()) {
            return
        }
        sendEventMessage(4, "")
    }

    private fun sendEventMessage(what: Int, obj: Any? = null) {

    }


    private fun setLogInterceptor(logInterceptor: LogInterceptor?) {
        this.logInterceptor = logInterceptor
    }

    /**
     * There is no init check, so a host set before init is lost when init swaps in the caller's
     * config.
     */
    private fun setUploadHost(host: String) {
        config.uploadHost = host
    }


    internal fun saveTrackCount(dateKey: String, targetKey: String, count: Int) {

    }

}
