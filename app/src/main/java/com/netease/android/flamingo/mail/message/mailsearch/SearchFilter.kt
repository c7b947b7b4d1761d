/*
 * Defines the integer values 0 to 6 that a search filter field may hold. The IntDef lets lint flag
 * any other value on annotated Int parameters and properties.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import androidx.annotation.IntDef

@IntDef(SearchFilter.All,
    SearchFilter.subject,
    SearchFilter.content,
    SearchFilter.hasSent,
    SearchFilter.receiver,
    SearchFilter.redFlag,
    SearchFilter.attachments)
@Retention(AnnotationRetention.RUNTIME)
annotation class SearchFilter {
    companion object {
        const val All = 0
        const val subject = 1
        const val content = 2
        const val hasSent = 3
        const val receiver = 4
        const val redFlag = 5
        const val attachments = 6
    }
}
