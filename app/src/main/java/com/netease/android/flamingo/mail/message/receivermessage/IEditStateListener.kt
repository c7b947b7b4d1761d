/*
 * Callback pair notified when the list enters or leaves edit mode.
 */
package com.netease.android.flamingo.mail.message.receivermessage

interface IEditStateListener {
    /**
     * 进入编辑状态
     */
    fun enterEdit()

    /**
     * 退出编辑状态
     */
    fun exitEdit()
}
