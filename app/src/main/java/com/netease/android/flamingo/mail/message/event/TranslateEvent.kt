/*
 * Holds one message's id, subject, summary and content with from and to codes, plus quit, thread
 * and UI source flags.
 */
package com.netease.android.flamingo.mail.message.event

import androidx.annotation.Keep

import com.netease.android.flamingo.mail.views.CodeEnum

@Keep
data class TranslateEvent(
    val mid:String,
    val subject:String,
    val summary:String,
    val content:String,
    var from:String,
    val to:String,
    var isQuit:Boolean = false,
    var uiCheckFrom:String = CodeEnum.ZH.value,
    var isThread:Boolean = false,

    )
