/*
 * Asks the mail repository for signatures, passing onlyGetId as false and onlyGetDefault as true.
 */
package com.netease.android.flamingo.mail.viewmodels

import com.netease.android.flamingo.mail.data.MailRepository

class PersonSignListFetcher(private val mailRepository: MailRepository) {
    suspend fun fetch() = mailRepository.getSinatures(
        hashMapOf("onlyGetId" to false, "onlyGetDefault" to true)
    )
}
