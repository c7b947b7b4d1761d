package com.netease.android.flamingo.im.utils

/**
 * Formats unread message counts for display, capped the way the session list shows them.
 */
object UnreadCountUtil {

    private const val MAX_SHOWN_COUNT = 99

    /**
     * 99 or less is shown as the number itself; above that it reads "99+".
     */
    fun getFormattedCount(msgCount: Int): String {
        return if (msgCount > MAX_SHOWN_COUNT) "$MAX_SHOWN_COUNT+" else msgCount.toString()
    }
}
