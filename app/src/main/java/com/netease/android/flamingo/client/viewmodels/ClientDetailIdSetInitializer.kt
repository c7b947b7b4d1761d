/*
 * Supplies a new, empty set of integers on every invoke.
 */
package com.netease.android.flamingo.client.viewmodels

internal object ClientDetailIdSetInitializer : () -> HashSet<Int> {
    override fun invoke(): HashSet<Int> {
        return HashSet()
    }
}
