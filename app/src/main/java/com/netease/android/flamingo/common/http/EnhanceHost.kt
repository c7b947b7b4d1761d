/*
 * Holds the two base URLs of the mail-enhance service, one for test and one for release.
 */
package com.netease.android.flamingo.common.http

class EnhanceHost {
    companion object {
        const val enhance_host_test = "https://test.app.example/mail-enhance/"

        const val enhance_host_release = "https://release.app.example/mail-enhance/"
    }
}
