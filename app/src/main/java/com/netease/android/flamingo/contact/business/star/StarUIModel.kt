/*
 * Sealed base for starred list entries, pairing the adapter row type with a contact item category.
 */
package com.netease.android.flamingo.contact.business.star

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.export.ContactItemType

sealed class StarUIModel(val type: StartContactType, val contactItemType: ContactItemType) :
    BaseModel
