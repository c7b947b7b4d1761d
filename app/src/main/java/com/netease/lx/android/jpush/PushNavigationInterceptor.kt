/*
 * Declares a single hook that inspects a push navigation Uri and returns a Boolean.
 */
package com.netease.lx.android.jpush

import android.net.Uri

interface PushNavigationInterceptor {
    fun interceptor(uri: Uri): Boolean
}
