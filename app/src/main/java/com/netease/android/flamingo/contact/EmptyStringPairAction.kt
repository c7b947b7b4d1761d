/*
 * A name-and-address callback that does nothing, for places that require a handler.
 */
package com.netease.android.flamingo.contact

internal object EmptyStringPairAction : (String, String?) -> Unit {

    override fun invoke(p1: String, p2: String?) {
        // Ignore
    }
}
