/*
 * Integer account status codes, from normal (0) to handover complete (6).
 */
package com.netease.android.flamingo.common.commweb.data

const val STATUS_NORMAL = 0

// 挂起
const val STATUS_SUSPEND = 1

// 已删除
const val STATUS_DELETE = 2

// 离职
const val STATUS_RESIGN = 4

const val STATUS_HANDOVER_WAIT = 5

const val STATUS_HANDOVER_DONE = 6
