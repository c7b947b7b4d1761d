package com.netease.android.flamingo.mail.calendar

/**
 * 未取消
 */
const val NOT_CANCEL = 0

/**
 * 未变更
 */
const val NOT_CHANGE = 0

/**
 * 支持
 */
const val SUPPORT = 1
