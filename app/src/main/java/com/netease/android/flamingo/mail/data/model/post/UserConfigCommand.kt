/*
 * Carries a map from string keys to values of any type, with null values allowed.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class UserConfigCommand(val attrs: Map<String, Any?>) : BaseModel
