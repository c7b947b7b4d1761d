/*
 * A plain model of one access entry by id, label and name, also typed as the marker interface
 * IAccess.
 */
package com.netease.android.flamingo.common.export.clouddiskservice

import com.netease.android.core.model.BaseModel

data class Access(
    val accessId: String,
    val accessLabel: String,
    val accessName: String
) : BaseModel, IAccess
