/*
 * Describes one failed item by id, name, type, error code and message.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class FailInfo(
    val code: String,
    val id: Long,
    val message: String,
    val name: String,
    val type: String
) : BaseModel
