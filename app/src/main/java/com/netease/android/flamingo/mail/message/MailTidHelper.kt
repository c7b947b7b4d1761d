/*
 * Pulls the X-HM-Tid value out of raw header text. Returns null for null input or when no line has
 * it.
 */
package com.netease.android.flamingo.mail.message

/**
 * 在邮件头里取tid值
 */
object MailTidHelper {
    fun fetchTid(headerRaw: String?): String? {
        headerRaw?.let {
            val tmp = headerRaw.split("\n").filter {
                it.contains("X-HM-Tid")
            }
            if (tmp.isNotEmpty()) {
                // Only the first matching line is used.
                return tmp[0].replace("\r", "")
                    .replace("\t", "")
                    .replace("X-HM-Tid:", "")
                    .trim()
            }
        }

        return null
    }
}
