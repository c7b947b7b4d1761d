/*
 * Callbacks from the message input panel for text edits, sending (its return value decides whether
 * the box is cleared), sticker picks, input box height changes and panel switches.
 */
package com.netease.android.flamingo.im.listener

import com.netease.android.flamingo.im.uikit.business.session.emoji.StickerItem

/**
 * 发消息面板事件监听回调
 */
interface InputPanelEventListener {
    /**
     * 输入文本发生变化的监听
     */
    fun onInputTextChanged(content: String?)

    /**
     * 发送
     * @return 返回true，内容被清空，否则不清空
     */
    fun onSendClick(content: String?): Boolean

    /**
     * 发送表情回调
     */
    fun onStickerClick(stickerItem: StickerItem?)

    /**
     * 输入框高度发生改变
     */
    fun onEditTextHeightChange()
    /**
     * Gets both the previous and the new panel type values.
     */
    fun onSwitchPanel(oldPanelType: Int, newPanelType: Int)
}
