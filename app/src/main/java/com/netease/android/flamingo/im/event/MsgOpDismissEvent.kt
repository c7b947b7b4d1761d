package com.netease.android.flamingo.im.event

/**
 * 消息操作弹窗关闭事件
 */
class MsgOpDismissEvent
