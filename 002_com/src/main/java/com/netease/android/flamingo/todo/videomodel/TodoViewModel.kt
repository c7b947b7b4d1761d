package com.netease.android.flamingo.todo.videomodel

/**
 * Status codes are compile-time constants, so they can be used in when branches and annotations.
 */
const val DOING_STATUS_VALUE = 1
const val EXECUTE_BY_ME_STATUS_VALUE = 3
const val COMPLETE_STATUS_VALUE = 4
const val CREATE_BY_ME_STATUS_VALUE = 5
const val FOLLOW_BY_ME_STATUS_VALUE = 6
