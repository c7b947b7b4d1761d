/*
 * Sends the welcome mail for a domain through a newly created CommonWebRepository.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.flamingo.common.commweb.CommonWebRepository

suspend fun sendSiriusWelcomeMail(domain: String) {
    val repository = CommonWebRepository()
    repository.sendSiriusWelcomeMail(domain)
}
