/*
 * Pairs a fixed new name string with an optional, reassignable ListShowItem in one data object.
 */
package com.netease.android.flamingo.clouddisk.event

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem

data class RenameLxFileEvent (val name : String, var resource: ListShowItem?) : BaseModel
