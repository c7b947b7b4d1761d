/*
 * Single-method hook that answers whether a chat item click is intercepted.
 */
package com.netease.android.flamingo.im.listener

interface IChatItemClickInterceptor {

    fun interceptClick(): Boolean
}
