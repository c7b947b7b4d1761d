package com.netease.android.flamingo.im.listener

import android.view.View
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.custommsg.template2.FooterActionElementItem

/**
 * 消息列表的item项，例如替换文本、按钮等复用通用的接口
 */
interface OnChatItemClickListener {
    /**
     * 消息容器被点击
     */
    fun onMsgContainerClick(msgItem: ChatMsgItem)

    /**
     * 头像被点击
     */
    fun onMsgAvatarClick(msgItem: ChatMsgItem)

    /**
     * 昵称被点击
     */
    fun onMsgNameClick(msgItem: ChatMsgItem)

    /**
     * 昵称被点击
     */
    fun onNameClick(account: String?) {
    }

    /**
     * 重发
     */
    fun onResendClick(msgItem: ChatMsgItem)

    /**
     * 查看引用消息
     */
    fun onReplyAreaClick(msgItem: ChatMsgItem)

    /**
     * 处理消息已读按钮点击事件
     */
    fun onMsgAckClick(msgItem: ChatMsgItem)

    /**
     * 消息长按时的回调
     *
     * @param anchor 需要显示菜单的控件
     * @param msgItem 消息体
     * @param excludeItems 需要隐藏的菜单项
     * @param hideEmjBar 是否隐藏表情框
     */
    fun onMsgLongClick(
        anchor: View,
        msgItem: ChatMsgItem,
        excludeItems: HashSet<Int>,
        hideEmjBar: Boolean,
        isLeft: Boolean
    )

    /**
     * 撤回编辑文本点击
     */
    fun onRevokeReEditClick(tipMsgItem: ChatMsgItem)

    /**
     * 动态邮件--替换文本、按钮点击交互处理
     */
    fun onTemplate2OpClick(
        footerActionElementItem: FooterActionElementItem,
        msgItem: ChatMsgItem
    )

    /**
     * 图文混排--按钮点击交互处理
     */
    fun onImgTxtMixBtnOpClick(
        url: String,
        param: String?,
        statusField: String,
        moduleOrder: Int,
        msgItem: ChatMsgItem
    )

    /**
     * 图文混排--图片点击交互处理
     */
    fun onImgTxtMixImgClick(thumbUrl: String?, url: String, msgItem: ChatMsgItem)

    /**
     * 内部分享链接点击事件
     */
    fun onInnerShareUrlClick(url: String, msgItem: ChatMsgItem)

    /**
     * 消息中的超链接点击跳转事件
     */
    fun onLinkClick(url: String, msgItem: ChatMsgItem)

    /**
     * 视频消息点击事件
     */
    fun onVideoMsgClick(msgItem: ChatMsgItem)

    /**
     * 视频消息取消点击
     */
    fun onVideoMsgCancelClick(msgItem: ChatMsgItem)

    /**
     * 点击了文件消息
     */
    fun onFileMsgClick(msgItem: ChatMsgItem)

    /**
     * 纯文本消息被点击
     */
    fun onPlainTxtClick(msgItem: ChatMsgItem)

    /**
     * 图片消息被点击
     */
    fun onImageMsgClick(msgItem: ChatMsgItem)

    /**
     * 群公告被点击
     */
    fun onTeamAnnounceClick(msgItem: ChatMsgItem)
}
