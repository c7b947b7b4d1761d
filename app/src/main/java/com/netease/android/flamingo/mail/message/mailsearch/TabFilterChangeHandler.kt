/*
 * Reruns the current search when a filter tab changes, but only if the search bar holds a
 * non-blank query. The result label is hidden first. The new search key pairs the typed query with
 * currentSearchWord's type, and a blank query leaves the screen unchanged.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import android.util.Log
import com.netease.android.core.AppContext

class TabFilterChangeHandler(val activity: MailSearchActivity) : (Int, List<Int>, Boolean, Boolean) -> Unit {
    override operator fun invoke(tab: Int, list: List<Int>, isChecked: Boolean, isSelected: Boolean) {

        val query = activity.binding.searchLayout.searchBar.getQuery()
        if (query.isNotBlank()) {
            activity.hideResultLabel()
            if (AppContext.isDebug()) {
                Log.d(
                    "mailSearch", "tab切换触发搜索"
                )
            }
            val searchKeyItem = SearchKeyItem(
                query,
                activity.currentSearchWord.type
            )
            activity.startSearch(searchKeyItem)
        }
    }
}
