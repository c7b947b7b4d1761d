/*
 * Wraps a list of MobileRelationAccount entries together with the reply's contentType string.
 */
package com.netease.android.flamingo.common.commweb.data

import com.netease.android.core.model.BaseModel

data class MobileRelationAccountResponse(
    val contentType: String,
    val data: List<MobileRelationAccount>
) : BaseModel
