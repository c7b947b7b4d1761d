package com.netease.android.flamingo.common.event

import androidx.annotation.Keep

/**
 * 局部引导事件
 */
@Keep
class GuidePopupEvent {
}
