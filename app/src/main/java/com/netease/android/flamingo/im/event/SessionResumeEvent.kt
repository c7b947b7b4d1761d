package com.netease.android.flamingo.im.event

/**
 * 会话列表页回到前台事件
 */
class SessionResumeEvent
