/*
 * Reports whether an active network exists and is available, through the deprecated NetworkInfo
 * API; otherwise false.
 */
package com.netease.android.core.util

import android.content.Context
import android.net.ConnectivityManager

object NetAvailableUtils {

    @Suppress("DEPRECATION")
    fun isNetAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return cm.activeNetworkInfo?.isAvailable == true
    }
}
