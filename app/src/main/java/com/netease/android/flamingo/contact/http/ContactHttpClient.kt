/*
 * Singleton holding one ContactApi, built by SiriusHttpClient for the contact service base URL
 * when the object is first used.
 */
package com.netease.android.flamingo.contact.http

import com.netease.android.flamingo.common.http.SiriusHttpClient

object ContactHttpClient {

    val contactApi: ContactApi

    init {
        contactApi = SiriusHttpClient.getRemoteApi("https://contact.app.example/", ContactApi::class.java)
    }

}
