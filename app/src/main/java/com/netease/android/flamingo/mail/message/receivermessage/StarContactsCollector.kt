/*
 * Passes successful star contact results that carry data to the fragment's bindStarUnReadCount.
 * Unsuccessful results and results with null data are dropped without notice.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.export.ContactItemType
import kotlinx.coroutines.flow.FlowCollector

class StarContactsCollector(private val fragment: MessageListFragment) :
    FlowCollector<Resource<out List<ContactItemType>>> {
    override suspend fun emit(value: Resource<out List<ContactItemType>>) {
        if (value.isSuccess()) {
            val data = value.data
            if (data != null) {
                fragment.bindStarUnReadCount(data)
            }
        }
    }
}
