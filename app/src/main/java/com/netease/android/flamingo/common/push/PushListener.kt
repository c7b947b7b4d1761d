/*
 * Callback that MPush invokes for each arriving push message with its id and extra.
 */
package com.netease.android.flamingo.common.push

interface PushListener {
    fun onMessageArrived(id:String,extra:String?)
}
