package com.netease.android.core.base.ui

/**
 * Singleton loading state of PageStatus.
 */
object LoadingStatus : PageStatus()
