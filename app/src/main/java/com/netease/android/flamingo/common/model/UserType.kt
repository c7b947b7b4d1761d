package com.netease.android.flamingo.common.model

/**
 * Values work as bit flags: CREATOR 1, EXECUTOR 2, FOCUSOR 4, so 1+4=5 and 1+2+4=7.
 */
object UserType {
  const val CREATOR = 1 // 创建人
  const val EXECUTOR = 2 // 执行人
  const val CREATOR_EXECUTOR = 3 // 创建人执行人
  const val FOCUSOR = 4 // 关注人
  const val CREATOR_FOCUSOR = 5 // 创建人关注人
  const val EXECUTOR_FOCUSOR = 6 // 执行人和关注人合并成一个类型
  const val CREATOR_FOCUSOR_EXECUTOR = 7 // 创建人、执行人关注人合并
}
