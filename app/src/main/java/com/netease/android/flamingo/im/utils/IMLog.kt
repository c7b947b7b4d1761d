/*
 * Writes IM-module logs to logcat and LinkTracker, naming tracked events "im_module_<tag>" with
 * the account id prefixed, and drops null or empty input.
 */
package com.netease.android.flamingo.im.utils

import android.util.Log
import com.netease.android.core.log.LinkTracker

// IM子模块的日志系统

const val PUSH = "PUSH"

fun imLog(tag: String?, content: String?) {

    if (tag.isNullOrEmpty() || content.isNullOrEmpty()) {
        return
    }

    Log.d(tag, content)
    LinkTracker.track(
        "im_module_${tag}",
        "${IMAccountManager.yunxinId}: ${content}", 1
    )
}
