/*
 * Lets a view report whether its content has reached the bottom.
 */
package com.netease.android.flamingo.mail.message.receivermessage

interface IArriveBottom {
    /**
     * 是否到达底部
     */
    fun isArriveToBottom(): Boolean
}
