/*
 * Integer task status codes, running from in progress to reopened by creator.
 */
package com.netease.android.flamingo.common.model

object TaskStatus {
  const val DOING = 0
  const val DONE = 1
  const val DONE_BY_CREATOR = 2
  const val REOPEN_BY_CREATOR = 3
}
