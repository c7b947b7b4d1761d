package com.netease.android.flamingo.im.event

/**
 * 多选模式下某条消息的选中状态变了
 */
class MsgMultiSelectChangeEvent
