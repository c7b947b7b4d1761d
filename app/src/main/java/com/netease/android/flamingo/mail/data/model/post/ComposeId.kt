package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

/**
 * Body naming the compose session to query.
 */
data class ComposeId(var id: String) : BaseModel
