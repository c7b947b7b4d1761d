/*
 * Integer codes distinguishing received tasks (0) from sent tasks (1).
 */
package com.netease.android.flamingo.common.model

object TaskSourceType {
  const val RECEIVE = 0
  const val SEND = 1
}
