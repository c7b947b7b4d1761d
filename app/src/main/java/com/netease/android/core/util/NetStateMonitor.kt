package com.netease.android.core.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.netease.android.core.AppContext

private fun connectivityManager(): ConnectivityManager? {
    return AppContext.application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
}

/**
 * True when the active network is connected or connecting.
 */
@Suppress("DEPRECATION")
fun isNetworkConnected(): Boolean {
    return try {
        connectivityManager()?.activeNetworkInfo?.isConnected == true
    } catch (e: Exception) {
        false
    }
}

fun isWifi(): Boolean {
    return DeviceUtils.isWifi()
}

/**
 * True when the active network is connected and offers internet access.
 */
fun checkNetAvailable(): Boolean {
    if (!isNetworkConnected()) {
        return false
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return true
    }
    return try {
        val cm = connectivityManager() ?: return false
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    } catch (e: Exception) {
        false
    }
}

/**
 * True when the system has validated that the active network really reaches the internet.
 */
fun netRealConnection(): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return isNetworkConnected()
    }
    return try {
        val cm = connectivityManager() ?: return false
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    } catch (e: Exception) {
        false
    }
}
