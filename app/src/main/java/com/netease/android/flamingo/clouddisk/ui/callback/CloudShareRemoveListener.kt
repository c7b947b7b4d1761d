/*
 * Reports the removal of a share for a ListShowItem that may be null.
 */
package com.netease.android.flamingo.clouddisk.ui.callback

import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem

interface CloudShareRemoveListener {
    fun onShareRemove(item: ListShowItem?)
}
