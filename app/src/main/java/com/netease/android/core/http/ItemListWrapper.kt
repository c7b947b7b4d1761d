/*
 * Serializable model that holds a single itemList value of any type.
 */
package com.netease.android.core.http

import com.netease.android.core.model.BaseModel

data class ItemListWrapper<T>(
    val itemList: T
) : BaseModel
