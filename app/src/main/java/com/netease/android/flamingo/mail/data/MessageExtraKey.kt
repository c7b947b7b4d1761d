/*
 * Declares one top-level string constant holding the key "headers".
 */
package com.netease.android.flamingo.mail.data

const val MESSAGE_DETAILS_HEADERS = "headers"
