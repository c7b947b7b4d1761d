package com.netease.android.flamingo.common.util

import android.os.CountDownTimer

/**
 * Count-downs by key that outlive the page showing them: a page attaches a listener while it is
 * shown and removes it when it leaves, and the count-down keeps running meanwhile.
 */
object CountDownManager {

    private const val DEFAULT_INTERVAL = 1000L

    private val timers = HashMap<String, CountDownTimer>()

    private val listeners = HashMap<String, CountDownListener>()

    /**
     * @param interval tick interval in milliseconds; null gives one second
     * @param restart true restarts a count-down already running for the key; otherwise it keeps
     * running and only the listener is replaced
     */
    @Synchronized
    fun addCountDown(
        key: String,
        millisInFuture: Long,
        interval: Long?,
        restart: Boolean,
        listener: CountDownListener?
    ) {
        if (listener != null) {
            listeners[key] = listener
        } else {
            listeners.remove(key)
        }
        val running = timers[key]
        if (running != null) {
            if (!restart) {
                return
            }
            running.cancel()
        }
        val timer = object : CountDownTimer(millisInFuture, interval ?: DEFAULT_INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
                listenerOf(key)?.onCountDownTick(key, millisUntilFinished)
            }

            override fun onFinish() {
                val finished = synchronized(this@CountDownManager) {
                    timers.remove(key)
                    listeners.remove(key)
                }
                finished?.onCountDownFinish(key)
            }
        }
        timers[key] = timer
        timer.start()
    }

    /**
     * Detaches the key's listener; its count-down keeps running.
     */
    @Synchronized
    fun removeListener(key: String) {
        listeners.remove(key)
    }

    @Synchronized
    private fun listenerOf(key: String): CountDownListener? = listeners[key]

    interface CountDownListener {
        fun onCountDownFinish(key: String)

        fun onCountDownTick(key: String, millisUntilFinished: Long)
    }
}
