package com.netease.android.flamingo.contact.data

import com.netease.android.core.model.BaseModel

/**
 * Server reply to creating or editing a personal contact group: the group and its member account ids.
 */
data class CreateContactGroupResult(
    val personContactGroup: ContactGroup,
    val accountIdList: List<String>
) : BaseModel
