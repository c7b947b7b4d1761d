/*
 * Pairs a mail address with a flag saying whether to highlight it.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import com.netease.android.flamingo.common.model.MailAddress

data class HighlightMailAddress(val isHighLight: Boolean, val mailAddress: MailAddress)
