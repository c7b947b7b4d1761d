/*
 * Appends chat-session parameters to schedule-detail links, so process must run before obtain.
 * Each call with a non-null sessionId appends to the existing suffix, giving for example
 * "&fromId=a&toId=s&sessionType=1", while a null sessionId leaves it unchanged.
 */
package com.netease.android.flamingo.common.innershare

class ScheduleTypeInterceptor : IChatTypeIntercept {
    private var suffix = ""

    fun process(yxId: String?, type: Int, sessionId: String?) {
        if (sessionId == null) {
            return
        }
        val builder = StringBuilder()
        builder.append(suffix)
        builder.append("&fromId=")
            .append(yxId ?: "")
            .append("&toId=")
            .append(sessionId)
            .append("&sessionType=")
            .append(type)
        this.suffix = builder.toString()
    }

    override fun intercept(url: String): Boolean {
        return InnerShareViewModel.isActionScheduleDetail(url)
    }

    override fun obtain(url: String): String {
        return "$url$suffix"
    }
}
