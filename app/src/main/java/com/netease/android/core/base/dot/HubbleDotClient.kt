/*
 * Singleton around Oxpecker analytics: initHubble configures it once per process with a product
 * id, flushing in batches of 20 events or every 5000 ms, and trackEvent forwards events to it. The
 * initialized flag gates userID, which reads as an empty string and ignores writes until then.
 */
package com.netease.android.core.base.dot

import com.netease.android.core.AppContext
import com.netease.framework.oxpecker.Oxpecker
import com.netease.mobidroid.DATracker

/**
 * hubble埋点操作类
 */
object HubbleDotClient {

    private const val FLUSH_INTERVAL = 5000L
    private const val FLUSH_BULK_SIZE = 20

    @Volatile
    private var initialized = false

    var userID: String
        get() {
            return if (initialized) {
                DATracker.getInstance().userId
            } else {
                ""
            }
        }
        set(value) {
            if (initialized) {
                DATracker.getInstance().loginUser(value)
            }
        }

    /**
     * Synchronized with the volatile flag, so concurrent calls initialise once and userID on other
     * threads sees the flag set.
     */
    @Synchronized
    fun initHubble(productId: String) {
        if (initialized) {
            return
        }
        AppContext.run {
            Oxpecker.init(
                application, Oxpecker.OxConfig()
                    .enableLog(isDebug)
                    .setProduct(productId)
                    .setFlushBulkSize(FLUSH_BULK_SIZE)
                    .setFlushInterval(FLUSH_INTERVAL)
                    .enableLog(isDebug)
                    .enableLocationAccess(false)
            )
        }
        initialized = true
    }

    @JvmOverloads
    fun trackEvent(eventID: String, eventAttr: Map<String, String>? = null) {
        Oxpecker.trackEvent(eventID, eventAttr)
    }
}
