/*
 * Event that carries a list item for the share list; the item may be null.
 */
package com.netease.android.flamingo.clouddisk.event

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem

data class RefreshShareListEvent(var resource: ListShowItem?) : BaseModel
