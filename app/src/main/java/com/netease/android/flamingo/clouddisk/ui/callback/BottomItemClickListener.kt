/*
 * Reports a chosen bottom menu entry by resource id and MenuItem, together with a nullable
 * ListShowItem.
 */
package com.netease.android.flamingo.clouddisk.ui.callback

import androidx.annotation.IdRes
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.common.dialog.MenuItem

interface BottomItemClickListener {

    fun onItemClick(@IdRes id: Int, menuItem: MenuItem, listShowItem: ListShowItem?)

}
