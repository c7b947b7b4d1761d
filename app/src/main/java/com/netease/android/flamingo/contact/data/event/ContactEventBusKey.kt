package com.netease.android.flamingo.contact.data.event

/**
 * 刷新联系人列表事件
 */
const val KEY_REFRESH_CONTACT = "EVENT_REFRESH_CONTACT"

/**
 * 刷新联系人分组列表事件
 */
const val KEY_REFRESH_CONTACT_GROUP = "EVENT_REFRESH_CONTACT_GROUP"
