/*
 * Gets a UserApi service from LxHttpClient for a fixed base URL, once for each instance.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.core.http.LxHttpClient

class UserHttpClient {
    val userApi: UserApi = LxHttpClient.getService(UserApi::class.java, "https://address-book.example/")
}
