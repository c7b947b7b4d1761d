/*
 * Holds one product menu entry: its label, name and visibility flag.
 */
package com.netease.android.flamingo.common.account.authority.waimao

import com.netease.android.core.model.BaseModel

data class ProductMenu (
    val menuLabel: String,
    val menuName: String,
    val showMenu: Boolean,
):BaseModel
