/*
 * Maps each interface class to one implementation in a shared concurrent map; registering again
 * replaces the entry, and get returns null before registration.
 */
package com.netease.android.core.service

import java.util.concurrent.ConcurrentHashMap

object ServiceLocator {

    private val services = ConcurrentHashMap<Class<*>, Any>()

    fun <T> get(serviceInterface: Class<T>): T? {
        return services[serviceInterface] as T?
    }

    fun <T : Any> register(serviceInterface: Class<T>, implementation: T) {
        services[serviceInterface] = implementation
    }
}
