/*
 * Single-method callback, writable as a lambda, that receives the compose activity.
 */
package com.netease.android.flamingo.mail.message.writemessage

fun interface TransToCloudCallBack {
    fun onTransToCloud(activity: MessageComposeActivity)
}
