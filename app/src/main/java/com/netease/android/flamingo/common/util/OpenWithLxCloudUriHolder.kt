/*
 * Keeps pending URIs in a process-wide set, so duplicates collapse; the getter returns a copy, or
 * null when none are pending.
 */
package com.netease.android.flamingo.common.util

import android.net.Uri

object OpenWithLxCloudUriHolder {

    private val pendingUriList = HashSet<Uri>(0)

    fun addPendUri(uri: Uri) {
        pendingUriList.add(uri)
    }

    // 清空
    fun clear() {
        pendingUriList.clear()
    }

    val pendingList: List<Uri>?
        get() = if (pendingUriList.isEmpty()) null else ArrayList(pendingUriList)
}
