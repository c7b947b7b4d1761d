package com.netease.android.core.base.ui

/**
 * Singleton loading state, built with a null argument to PageStatus.
 */
object LoadingStatus : PageStatus(null)
