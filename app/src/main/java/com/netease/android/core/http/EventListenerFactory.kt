/*
 * Gives OkHttp a new LxHttpEventListener for each call, all sharing one dotClient.
 */
package com.netease.android.core.http

import com.netease.android.core.log.IApmDotClient

import okhttp3.Call
import okhttp3.EventListener

class EventListenerFactory(private val dotClient: IApmDotClient) : EventListener.Factory {
    override fun create(call: Call): EventListener {
        return LxHttpEventListener(dotClient)
    }
}
