/*
 * Reports push statistics through BidaStatisticsApi, one named event with one JSON segmentation
 * each.
 */
package com.netease.mail.bidapush.statistics

import com.netease.mail.bidapush.api.BidaStatisticsApi
import com.netease.mail.push.core.util.BidaPushReceiverEventSender
import org.json.JSONException
import org.json.JSONObject

object BidaStatisticsManager {

    fun recordReadPushClick(traceInfo: String?) {
        try {
            // The trace must itself be JSON object text, so "t" holds nested JSON as a string;
            // otherwise the raw trace is logged.
            val traceJson = JSONObject(traceInfo)
            BidaStatisticsApi("read_push_click").addSegmentation("trace", traceJson).run()
        } catch (e : Exception) {
            BidaPushReceiverEventSender.i("read_push_click error: $traceInfo")
        }
    }

    /**
     * Unlike recordReadPushClick, errors here reach the caller. Because put with a null value
     * removes the key, a null url, func or errorMsg is left out of the report.
     */
    @Throws(JSONException::class)
    fun recordSubscribe(code: Int, timeCost: Long, httpStatus: Int, url: String?, func: String?, errorMsg: String?) {
        val api = BidaStatisticsApi("subscribe")
        val report = JSONObject()
        report.put("code", code)
        report.put("timeCost", timeCost)
        report.put("httpStatus", httpStatus)
        report.put("func", func)
        report.put("url", url)
        report.put("errorMsg", errorMsg)

        api.addSegmentation("result", report)
        api.run()
    }
}
