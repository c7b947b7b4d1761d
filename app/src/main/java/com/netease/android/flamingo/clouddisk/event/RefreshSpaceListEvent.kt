/*
 * Data holder for one optional, reassignable ListShowItem; as a data class, its equality compares
 * that item.
 */
package com.netease.android.flamingo.clouddisk.event

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem

data class RefreshSpaceListEvent(
    var resource: ListShowItem?
) : BaseModel
