package com.netease.android.flamingo.contact.data

import com.netease.android.core.model.BaseModel

/**
 * One group a personal contact belongs to, as the server lists it.
 */
data class GroupID(val groupId: String) : BaseModel
