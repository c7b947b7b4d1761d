/*
 * Emits an empty list of list items into the given LiveData scope each time it is invoked.
 */
package com.netease.android.flamingo.contact.viewmodels

import androidx.lifecycle.LiveDataScope
import com.netease.android.flamingo.common.ui.ListItem

internal class ListPersonalHomePageBlock() {
    suspend operator fun invoke(scope: LiveDataScope<List<ListItem>>) {
        val itemList = ArrayList<ListItem>()
        scope.emit(itemList)
    }
}
