/*
 * Holds four integer counts, each defaulting to zero; @Keep stops code shrinkers from removing or
 * renaming it.
 */
package com.netease.android.flamingo.mail.data.model

import androidx.annotation.Keep

@Keep
data class MsgListReadStatus(
    val rcptCount: Int = 0,
    val readCount: Int = 0,
    val innerCount: Int = 0,
    val innerRead: Int = 0
)
