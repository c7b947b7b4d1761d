package com.netease.android.core.model

/**
 * 注：本质上只是对 [BaseModel] 的一个别名，没有任何不同
 */
interface PagingModel : BaseModel
