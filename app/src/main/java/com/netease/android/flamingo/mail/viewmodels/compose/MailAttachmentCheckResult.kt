/*
 * Collects attachment check failures as CheckItem entries tagged SingleTooLarge or TotalTooLarge,
 * and answers whether any entry of either kind is present.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

class MailAttachmentCheckResult {

    var checkerErrorList = arrayListOf<CheckItem>()

    var currentSize: Long = 0L

    var requireSize: Long = 0L

    companion object {
        const val SingleTooLarge = 1
        const val TotalTooLarge = 2

        fun empty(): MailAttachmentCheckResult {
            return MailAttachmentCheckResult()
        }
    }

    /**
     * Both queries return false when the list is empty.
     */
    fun containSingleLarge() = checkerErrorList.any { it.errorType == SingleTooLarge }

    fun containTotalLarge() = checkerErrorList.any { it.errorType == TotalTooLarge }


}
