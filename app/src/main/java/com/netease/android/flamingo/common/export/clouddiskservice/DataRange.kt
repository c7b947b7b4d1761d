/*
 * A model that holds only a list of access-range strings.
 */
package com.netease.android.flamingo.common.export.clouddiskservice

import com.netease.android.core.model.BaseModel

data class DataRange(
    val accessRangeList: List<String>
) : BaseModel
