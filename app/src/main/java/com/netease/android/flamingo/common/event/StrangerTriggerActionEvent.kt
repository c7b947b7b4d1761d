package com.netease.android.flamingo.common.event

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel

/**
 * 陌生人对应部分数据时间触发
 */
@Keep
class StrangerTriggerActionEvent : BaseModel
