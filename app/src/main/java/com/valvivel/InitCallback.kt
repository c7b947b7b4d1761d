package com.valvivel

/**
 * Hears how the reader engine's setup ended: the name of its [InitResult].
 */
interface InitCallback {
    fun callback(message: String)
}
