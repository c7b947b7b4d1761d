/*
 * Suspending block that asks the compose view model's mail repository for one account's company
 * value and returns it, possibly null.
 */
package com.netease.android.flamingo.mail.viewmodels

import kotlinx.coroutines.CoroutineScope

class CompanySinResponseBlock(
    private val viewModel: MessageComposeViewModel,
    private val account: String
) : suspend CoroutineScope.() -> String? {
    override suspend operator fun invoke(scope: CoroutineScope): String? {
        return viewModel.mailRepository.getCompany(account)
    }
}
