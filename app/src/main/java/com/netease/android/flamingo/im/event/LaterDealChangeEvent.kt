package com.netease.android.flamingo.im.event

/**
 * 稍后处理状态变化事件
 */
class LaterDealChangeEvent
