/*
 * Wraps a list of attribute id strings, whereas UserAttrs holds them as one string.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class UserAttrList(val attrIds: List<String>) : BaseModel
