/*
 * Holds a sync notification's nullable data string and subType as a BaseModel.
 */
package com.netease.android.flamingo.im.bean

import com.netease.android.core.model.BaseModel

data class CustomSyncNotification(
    val data: String?,
    val subType: String?
): BaseModel
