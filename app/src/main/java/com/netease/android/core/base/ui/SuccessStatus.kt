package com.netease.android.core.base.ui

/**
 * Singleton success state of PageStatus.
 */
object SuccessStatus : PageStatus()
