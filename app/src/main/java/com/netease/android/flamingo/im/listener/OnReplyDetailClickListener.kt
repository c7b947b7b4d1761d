/*
 * Specializes OnChatItemClickListener for message lists inside a quoted message's detail view by
 * giving empty default bodies to container, mixed image-text, plain text, reply area, resend,
 * dynamic mail, video cancel and team notice clicks. Implementers only have to supply the
 * remaining handlers, such as avatar, name, long press, link, file, image and video clicks.
 */
package com.netease.android.flamingo.im.listener

import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.custommsg.template2.FooterActionElementItem

/**
 * 引用消息详情中的消息列表项的点击事件
 */
interface OnReplyDetailClickListener : OnChatItemClickListener {
    override fun onMsgContainerClick(msgItem: ChatMsgItem) {

    }

    override fun onImgTxtMixBtnOpClick(
        url: String,
        param: String?,
        statusField: String,
        moduleOrder: Int,
        msgItem: ChatMsgItem
    ) {

    }

    override fun onImgTxtMixImgClick(thumbUrl: String?, url: String, msgItem: ChatMsgItem) {

    }

    override fun onPlainTxtClick(msgItem: ChatMsgItem) {

    }

    /**
     * Left empty, so tapping a quote area inside the detail view does nothing unless an
     * implementer overrides it.
     */
    override fun onReplyAreaClick(msgItem: ChatMsgItem) {

    }

    override fun onResendClick(msgItem: ChatMsgItem) {

    }

    override fun onTemplate2OpClick(
        footerActionElementItem: FooterActionElementItem,
        msgItem: ChatMsgItem
    ) {

    }

    override fun onVideoMsgCancelClick(msgItem: ChatMsgItem) {

    }

    override fun onTeamAnnounceClick(msgItem: ChatMsgItem) {

    }
}
