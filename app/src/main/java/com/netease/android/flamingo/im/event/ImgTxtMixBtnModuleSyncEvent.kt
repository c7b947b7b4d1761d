package com.netease.android.flamingo.im.event

import com.netease.android.flamingo.im.bean.customnotification.ImgTxtMixBtnModuleSyncNotificationData

/**
 * 图文混合中按钮模块数据发生变化事件
 * @property syncData ImgTxtMixBtnModuleSyncNotificationData?
 */
class ImgTxtMixBtnModuleSyncEvent(val syncData: ImgTxtMixBtnModuleSyncNotificationData?)
