/*
 * Holds the attribute ids as a single string rather than as a list.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class UserAttrs (val attrIds:String) : BaseModel
