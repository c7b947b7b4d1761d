package com.netease.android.flamingo.contact.data.event

/**
 * 通讯录页面事件key
 */
const val CONTACT_ACTIVITY_EVENT_KEY_REFRESH = "EVENT_KEY_REFRESH"
/**
 * 刷新联系人分组
 */
const val REFRESH_CONTACT_GROUP = "REFRESH_CONTACT_GROUP"
