/*
 * Loads the named class from the dex loader, creates an instance through its no-argument
 * constructor, and forwards bundles to its doAction by reflection.
 */
package com.valvivel

import android.os.Bundle
import dalvik.system.DexClassLoader

// Reflection proxy for a reader class loaded from a reader jar
internal class ReaderProxy(dexClassLoader: DexClassLoader, path: String)  {

    var readerClass: Class<*>? = null
    var instance: Any? = null

    init {
        try {
            readerClass = dexClassLoader.loadClass(path)
            instance = readerClass!!.newInstance()
        } catch (_: Exception) {}
    }

    /**
     * If construction failed, readerClass is null, and the exception this causes is swallowed, so
     * nothing happens.
     */
    fun invokeAction(model: Bundle?) {
        try {
            val doActionMethod = readerClass!!.getMethod("doAction", Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
            doActionMethod.invoke(instance, 3, model, null)
        } catch (_: Exception) {
        }
    }
}
