/*
 * Reports a detail-info bottom menu choice by resource id, together with a ListShowItem that may
 * be null.
 */
package com.netease.android.flamingo.clouddisk.ui.callback

import androidx.annotation.IdRes
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem

interface DetailInfoBottomItemClickListener {

    fun onItemClick(@IdRes id: Int, listShowItem: ListShowItem?)

}
