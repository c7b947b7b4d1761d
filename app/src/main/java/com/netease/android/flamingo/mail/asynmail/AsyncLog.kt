/*
 * Writes a framed block of debug log lines with a task's name, start time, end time and duration,
 * and logs nothing outside debug builds.
 */
package com.netease.android.flamingo.mail.asynmail

import android.util.Log
import com.netease.android.core.AppContext

object AsyncLog {
    /**
     * 打印耗时
     */
    fun printTimeCost(startTime: Long, endTime: Long, taskName: String) {
        if (!AppContext.isDebug()) return
        Log.d("AsyncLog", "\n \n")
        Log.d("AsyncLog", "|----------------------$taskName---------------------------------------------------")
        Log.d("AsyncLog", "|---------task start  time------------$startTime ms")
        Log.d("AsyncLog", "|---------task finish time------------$endTime ms")
        // The duration is the difference of the two millisecond timestamps, so a start of 1000 and
        // an end of 3500 print 2500.
        Log.d("AsyncLog", "|---------cost       server------------${endTime - startTime}毫秒")
        Log.d("AsyncLog", "|-------------------------------------------------------------------------")
        Log.d("AsyncLog", "\n \n")
    }
}
