/*
 * Tracks four on/off signature switches, keeping each constructor value next to an editable copy
 * that starts equal to it.
 */
package com.netease.android.flamingo.mail.signature.model

data class SignatureOpenModel(
    var modelId: Int,
    val open: Boolean,
    val compose: Boolean,
    val reply: Boolean,
    val forward: Boolean
) : SignatureDetailEditModel {

    var openEditing = open
    var composeOpen = compose
    var replyOpen = reply
    var forwardOpen = forward

    /**
     * True as soon as any one editable flag differs from its original value.
     */
    override fun modified(): Boolean {
        return openEditing != open
                || composeOpen != compose
                || replyOpen != reply
                || forwardOpen != forward
    }

    override val id: Int
        get() = modelId

    override val itemType: Int
        get() = 8
}
