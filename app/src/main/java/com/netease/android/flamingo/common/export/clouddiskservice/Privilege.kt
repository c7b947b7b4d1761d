/*
 * Holds one resource's identity and access list; accessRangeList is nullable and reassignable.
 */
package com.netease.android.flamingo.common.export.clouddiskservice

import com.netease.android.core.model.BaseModel

data class Privilege(
    val resourceId: String,
    val resourceLabel: String,
    val resourceName: String,
    val accessList: List<Access>,
    var accessRangeList: MutableList<String>?
) : BaseModel
