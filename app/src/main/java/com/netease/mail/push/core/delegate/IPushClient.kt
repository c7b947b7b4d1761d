/*
 * Per-vendor client contract; PushManager calls each method on every created client in list order.
 */
package com.netease.mail.push.core.delegate

import android.content.Context
import android.content.pm.PackageManager

interface IPushClient {
    fun register(context: Context)
    fun unregister(context: Context)

    @Throws(PackageManager.NameNotFoundException::class)
    fun clearNotification(context: Context)
}
