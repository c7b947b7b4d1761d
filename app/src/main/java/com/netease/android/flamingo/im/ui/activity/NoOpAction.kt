/*
 * Shared singleton callback that does nothing when invoked.
 */
package com.netease.android.flamingo.im.ui.activity

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
