/*
 * Holds default cc and bcc address lists; either may be null.
 */
package com.netease.android.flamingo.common.config.model

import com.netease.android.core.model.BaseModel

data class DefaultCcBcc(
    val cc: List<String>?,
    val bcc: List<String>?
) : BaseModel
