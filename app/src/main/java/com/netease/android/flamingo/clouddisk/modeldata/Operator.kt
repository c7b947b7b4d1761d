/*
 * Pairs an operator's id with its type as a plain model.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class Operator(
    val operatorId: String,
    val operatorType: String,
) : BaseModel
