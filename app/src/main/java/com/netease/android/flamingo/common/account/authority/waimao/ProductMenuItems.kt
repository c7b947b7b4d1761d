/*
 * Wraps a list of product menu entries as one model.
 */
package com.netease.android.flamingo.common.account.authority.waimao

import com.netease.android.core.model.BaseModel

data class ProductMenuItems (
    val menuItems: List<ProductMenu>,
) : BaseModel
