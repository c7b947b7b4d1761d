/*
 * Carries a numeric status code and an optional signature model from a response.
 */
package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel

data class CompanySinResponse(
    val code: Int,
    val result: SignaturesModel?
) : BaseModel
