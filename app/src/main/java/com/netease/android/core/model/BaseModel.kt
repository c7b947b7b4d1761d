package com.netease.android.core.model

import java.io.Serializable

/**
 * 所有 Model 的基类。
 */
interface BaseModel : Serializable
