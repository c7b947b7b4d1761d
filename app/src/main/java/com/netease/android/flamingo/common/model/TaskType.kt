/*
 * Integer codes separating normal tasks (0) from mail tasks (1).
 */
package com.netease.android.flamingo.common.model

object TaskType {
  const val NORMAL = 0
  const val MAIL = 1
}
