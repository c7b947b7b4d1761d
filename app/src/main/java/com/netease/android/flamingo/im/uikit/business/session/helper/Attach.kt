package com.netease.android.flamingo.im.uikit.business.session.helper

/**
 * What a revoke tip refers to, kept as JSON in the tip's local extension "attach": the revoked
 * message and the root of the thread it was in (null when it was in no thread).
 */
data class Attach(
    val originMessageId: String? = null,
    val originRootMessageId: String? = null
)
