/*
 * Does nothing when invoked; fits wherever a no-argument callback is required.
 */
package com.netease.android.flamingo.mail.message.detail

internal object ThreadMessageRenderUiEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
