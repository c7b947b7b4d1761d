/*
 * Reacts to a change of selected filter indices, and only selections coming from the immersive bar
 * cause a reload.
 */
package com.netease.android.flamingo.mail.message.receivermessage

class FilterSelectionHandler(private val fragment: MessageListFragment) : Function4<Int, List<Int>, Boolean, Boolean, Unit> {
    override fun invoke(index: Int, selectIndexList: List<Int>, selectValue: Boolean, fromImmersiveBar: Boolean) {
        if (fromImmersiveBar) {
            // List state is reset and loading shown before folders and mail are reloaded, then the
            // list scrolls back to the top.
            fragment.resetSmartLayout()
            fragment.emptyViewGone()
            fragment.showLoadingDialog()
            fragment.trackTabClickEvent(selectIndexList)
            fragment.loadFolders("onSelectIndexChange")
            fragment.refreshMailList("onSelectIndexChange")
            fragment.goRecyclerViewTop()
        }
    }
}
