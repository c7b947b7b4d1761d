/*
 * Where a tag stands on the chosen messages: on, off, or mixed.
 */
package com.netease.android.flamingo.mail.message.tag

/**
 * 状态，可选，不可选，半可选
 */
enum class SelectMode {
    SELECT, UN_SELECT, HALF
}
