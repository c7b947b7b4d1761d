/*
 * A positive code marks an error whose message jumpToEdisk shows.
 */
package com.netease.android.flamingo.common.innershare

import com.netease.android.core.model.BaseModel

data class Result(
    val code: Long,
    val message: String
) : BaseModel
