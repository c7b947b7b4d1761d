package com.netease.mail.push.xiaomi

// XIAOMI_APP_ID & XIAOMI_APP_KEY should be a meta-data field defined in Manifest
const val XIAOMI_APP_ID = "XIAOMI_APP_ID"
/**
 * These are meta-data key names, not the credentials. XiaomiPushClient.register looks both up, so
 * renaming either one stops registration.
 */
const val XIAOMI_APP_KEY = "XIAOMI_APP_KEY"
