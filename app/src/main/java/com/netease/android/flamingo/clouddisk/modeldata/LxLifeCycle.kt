package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

/**
 * A lifecycle report from an online doc page: the doc's file type and the stage it reached
 * (compared against [LxLifeCycleName.cycleName]).
 */
data class LxLifeCycle(
    val fileType: String,
    val name: String,
) : BaseModel
