/*
 * Integer codes for deadline mode: none, with deadline, or whole day.
 */
package com.netease.android.flamingo.common.model

object TimeType {
  const val NO_DEADLINE = 0
  const val HAS_DEADLINE = 1
  const val WHOLE_DAY = 2
}
