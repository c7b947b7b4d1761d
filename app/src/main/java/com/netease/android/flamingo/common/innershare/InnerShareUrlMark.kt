/*
 * Holds a URL and its start/end positions; addIndex skips any pair whose start or end is already
 * recorded.
 */
package com.netease.android.flamingo.common.innershare

data class InnerShareUrlMark(
    val originUrl: String,
    val index: MutableList<StartEnd> = mutableListOf()
) {
  fun addIndex(startEnd: StartEnd) {
    val needAdd = index.none {
      it.start == startEnd.start || it.end == startEnd.end
    }
    if (needAdd) {
      index.add(startEnd)
    }
  }
}
