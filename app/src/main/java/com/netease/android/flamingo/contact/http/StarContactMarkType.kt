package com.netease.android.flamingo.contact.http

/**
 * 标记联系人
 */

sealed class StarContactMarkType(val value: Int)
