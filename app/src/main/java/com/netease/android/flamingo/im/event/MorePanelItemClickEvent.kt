package com.netease.android.flamingo.im.event

import com.netease.android.core.model.BaseModel

/**
 * 更多面板点击事件，type 为被点击项的 MorePanelItem.type
 */
data class MorePanelItemClickEvent(val type: Int) : BaseModel
