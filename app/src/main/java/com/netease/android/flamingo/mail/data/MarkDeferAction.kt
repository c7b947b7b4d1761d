package com.netease.android.flamingo.mail.data

/**
 * Never suspends and changes nothing; callers return immediately with Unit.
 */
suspend fun markDeferAction() {
}
