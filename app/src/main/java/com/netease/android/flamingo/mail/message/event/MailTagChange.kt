/*
 * Holds updated tag info as a map from string keys to lists of strings.
 */
package com.netease.android.flamingo.mail.message.event

import androidx.annotation.Keep

@Keep
data class MailTagChange(

    var newTagsInfo: Map<String, List<String>>
)
