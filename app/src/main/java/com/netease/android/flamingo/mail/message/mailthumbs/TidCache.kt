/*
 * Keeps a process-wide, concurrent map from mail ID to tid; an unknown ID returns an empty string.
 */
package com.netease.android.flamingo.mail.message.mailthumbs

import java.util.concurrent.ConcurrentHashMap

object TidCache {

    private var tidCache = ConcurrentHashMap<String, String>()

    fun getTid(mailID: String): String {
        return tidCache[mailID] ?: ""
    }

    fun putTid(mailID: String, tid: String) {
        tidCache[mailID] = tid
    }

}
