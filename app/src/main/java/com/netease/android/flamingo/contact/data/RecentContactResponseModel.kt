/*
 * One page of recent contacts with paging indices; contactList may be null.
 */
package com.netease.android.flamingo.contact.data

import com.netease.android.core.model.BaseModel

data class RecentContactResponseModel(
    val totalPage: Int,
    val pageIndex: Int,
    val contactList: List<RecentContact>?,
): BaseModel
