/*
 * Callbacks and data that a mail body web page needs from its host.
 */
package com.netease.android.flamingo.mail.message.detail

interface MessageWebEvent {
    fun onPageFinished()
    fun onAtSelfClick()
    fun provideContent(): String
    fun provideMailId(): String
}
