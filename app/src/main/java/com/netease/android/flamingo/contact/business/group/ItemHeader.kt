/*
 * Holds the display text of a header item as a BaseModel.
 */
package com.netease.android.flamingo.contact.business.group

import com.netease.android.core.model.BaseModel

data class ItemHeader(
    val name: String
) : BaseModel
