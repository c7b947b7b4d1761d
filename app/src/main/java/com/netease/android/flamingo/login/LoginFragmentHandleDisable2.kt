/*
 * Declares a file-private lambda that takes no arguments and does nothing.
 */
package com.netease.android.flamingo.login

private val loginFragmentHandleDisable2 = { }
