package com.netease.android.flamingo.contact.http

/**
 * 操作类型  1:联系人 2:群组
 */
sealed class StarType(val value: String)
