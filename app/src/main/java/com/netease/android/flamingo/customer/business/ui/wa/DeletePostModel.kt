/*
 * Request body listing the ids of the contacts to delete in one call.
 */
package com.netease.android.flamingo.customer.business.ui.wa

import com.netease.android.core.model.BaseModel

data class DeletePostModel(
    val idList: List<String>,
) : BaseModel
