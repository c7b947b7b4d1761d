/*
 * Wraps a single mutable account string as a BaseModel.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class ComposeAttrsForComposeID(
    var account: String
) : BaseModel
