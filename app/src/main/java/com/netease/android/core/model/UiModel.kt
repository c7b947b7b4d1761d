package com.netease.android.core.model

/**
 * 界面中使用的实体
 * 本质上只是对 [BaseModel] 的一个别名，没有任何不同
 */
interface UiModel : BaseModel
