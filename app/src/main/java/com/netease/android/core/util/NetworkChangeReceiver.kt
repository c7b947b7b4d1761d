/*
 * Each broadcast re-reads connectivity through isNetworkConnected and maps it to CONNECTED or
 * UN_CONNECT. Observers get it from fetchNetStateObserver.
 */
package com.netease.android.core.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Registered by AppContext for connectivity changes; publishes each new state once.
 */
object NetworkChangeReceiver : BroadcastReceiver() {
    private val netState = MutableLiveData<NetState>()

    override fun onReceive(context: Context?, intent: Intent?) {
        val state = if (isNetworkConnected()) NetState.CONNECTED else NetState.UN_CONNECT
        // Posting only on change keeps observers from repeats; postValue is asynchronous, so value
        // holds the last delivered state.
        if (netState.value != state) {
            netState.postValue(state)
        }
    }

    fun fetchNetStateObserver(): LiveData<NetState> {
        return netState
    }
}
