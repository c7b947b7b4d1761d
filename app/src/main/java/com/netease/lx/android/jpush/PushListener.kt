/*
 * Callback interface that receives a pushed message's id and extras.
 */
package com.netease.lx.android.jpush

interface PushListener {
    fun onMessageArrived(id: String?, extra: String?)
}
