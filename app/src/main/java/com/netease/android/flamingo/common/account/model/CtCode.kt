/*
 * Holds a nullable prefix and name as a base-model data record.
 */
package com.netease.android.flamingo.common.account.model

import com.netease.android.core.model.BaseModel

data class CtCode(
    val prefix: String?,
    val name: String?,
) : BaseModel
