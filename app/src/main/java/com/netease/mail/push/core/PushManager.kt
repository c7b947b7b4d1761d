/*
 * Holds the active push clients and fans each lifecycle call out to them. init stores the context
 * and delegate and rebuilds the client list through the delegate. register, unregister and
 * clearNotification then call every client in list order, and they do nothing before init because
 * clients is null.
 */
package com.netease.mail.push.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import com.netease.mail.push.core.delegate.IBidaThirdPushDelegate
import com.netease.mail.push.core.delegate.IPushClient
import com.netease.mail.push.core.entity.PushType
import com.netease.mail.push.core.util.pushErrorLog

@SuppressLint("StaticFieldLeak")
object PushManager : IPushClient {
    private var clients: MutableList<IPushClient>? = null
    lateinit var context: Context
    var pushDelegate: IBidaThirdPushDelegate? = null
    fun init(
        context: Context,
        types: List<PushType>,
        delegate: IBidaThirdPushDelegate
    ): PushManager {
        PushManager.context = context
        pushDelegate = delegate
        // Each init replaces the list, so only clients from the latest call receive later calls; a
        // null from the delegate is logged and that type is skipped.
        clients = mutableListOf()
        for (pushType in types) {
            delegate.createPushClient(pushType)?.let {
                clients?.add(it)
            } ?: let {
                pushErrorLog(PushType.EMPTY, "create push client failed, ${pushType.type}")
            }
        }
        return this
    }

    override fun register(context: Context) {
        clients?.forEach {
            it.register(context)
        }
    }

    override fun unregister(context: Context) {
        clients?.forEach {
            it.unregister(context)
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun clearNotification(context: Context) {
        clients?.forEach {
            it.clearNotification(context)
        }
    }
}
