package com.netease.android.flamingo.login

/**
 * Declares a file-private lambda that takes no arguments and returns Unit.
 */
private val loginFragmentShowSelectMailDialog11 = { Unit }
