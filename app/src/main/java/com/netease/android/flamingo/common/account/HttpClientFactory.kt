package com.netease.android.flamingo.common.account

/**
 * Each call builds a new AccountHttpClient, and nothing is cached.
 */
internal object HttpClientFactory : () -> AccountHttpClient {
    override fun invoke(): AccountHttpClient = AccountHttpClient()
}
