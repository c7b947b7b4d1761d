/*
 * Delivers the clicked item's id together with its whole MenuItem.
 */
package com.netease.android.flamingo.common.dialog

import androidx.annotation.IdRes

interface OnItemClickListener {
    fun onItemClick(@IdRes id: Int, itemData: MenuItem)
}
