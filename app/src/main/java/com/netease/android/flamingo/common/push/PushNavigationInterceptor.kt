/*
 * Hook that takes a push Uri and returns a Boolean decision about it.
 */
package com.netease.android.flamingo.common.push

import android.net.Uri

interface PushNavigationInterceptor {
    fun interceptor(uri: Uri): Boolean
}
