/*
 * Accepts a pair of strings and does nothing, a do-nothing default for two-string callbacks.
 */
package com.netease.android.flamingo.contact.business

internal object NoOpPairCallback : (String, String) -> Unit {
    override fun invoke(k: String, v: String) {

    }
}
