/*
 * Pushes each star contact list into the top selector popup, both as stored data and into its
 * adapter when one exists, then asks the fragment to update the top filter unread count.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import com.netease.android.flamingo.common.export.ContactItemType
import kotlinx.coroutines.flow.FlowCollector

internal class StarUnReadCountCollector(
    private val fragment: MessageListFragment,
) : FlowCollector<List<ContactItemType>> {
    override suspend fun emit(value: List<ContactItemType>) {
        fragment.topSelectorPopupWindow.setStarContactData(value)
        fragment.topSelectorPopupWindow.findStarContactAdapter()?.setData(value)
        fragment.tryBindTopFilterUnReadContWhenLoadStart(value)
    }
}
