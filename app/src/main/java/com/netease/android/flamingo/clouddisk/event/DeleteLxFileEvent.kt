/*
 * Event that carries a deleted list item; the mutable item may be null.
 */
package com.netease.android.flamingo.clouddisk.event

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem

data class DeleteLxFileEvent(var resource: ListShowItem?) : BaseModel
