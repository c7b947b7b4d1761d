/*
 * Lets compose logic move input focus and enable the send button.
 */
package com.netease.android.flamingo.mail.message.writemessage.iactions

interface IViewInteract {
    fun requestContentFocus()
    fun requestSubjectFocus()
    fun requestStartFocus()
    fun setSendButton(enable: Boolean)
}
