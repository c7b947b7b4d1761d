/*
 * Pairs an action with ComposeAttrsForComposeID in one request model.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class ComposeMailPostModelForComposeID(
    val action: String,
    val attrs: ComposeAttrsForComposeID
) : BaseModel
