/*
 * Pairs a validation outcome with its message, empty on success.
 */
package com.netease.android.flamingo.mail.medal

class CommendCheckStatus(val success: Boolean, val message: String)
