package com.netease.android.core.base.ui

/**
 * Singleton success state, built with a null argument to PageStatus.
 */
object SuccessStatus : PageStatus(null)
