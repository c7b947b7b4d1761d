/*
 * Handles one remote session lookup out of a batch started together. Each reply decrements a
 * shared counter and, if a session came back, adds an item to a shared list. When the counter
 * reaches zero, the whole list is posted. Every callback in a batch shares the same counter,
 * pending map and list, so the list goes out when the last reply arrives.
 */
package com.netease.android.flamingo.im.viewmodel

import androidx.lifecycle.MutableLiveData

import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.android.flamingo.im.bean.SessionItem
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentSession

import kotlin.jvm.internal.Ref

class RecentSessionQueryCallback(
    private val count: Ref.IntRef,
    private val remainNeedQuery: MutableMap<String, SessionTypeEnum>,
    private val sessionId: String,
    private val sessionItems: MutableList<SessionItem>,
    private val onlyNeedCount: Boolean,
    private val model: SessionListViewModel,
    private val liveData: MutableLiveData<LiveDataResult<List<SessionItem>>>,
) : RequestCallbackWrapper<RecentSession>() {

    override fun onResult(code: Int, result: RecentSession?, exception: Throwable?) {
        // The decrement comes before the null check so that failed or empty lookups still count
        // toward completion; otherwise one failed lookup would keep the list from ever being
        // posted.
        count.element--
        result?.let {
            // Removing the id marks it as found, so ids still in the map are ones the server did
            // not return.
            remainNeedQuery.remove(sessionId)
            val toRecentContact = result.toRecentContact()
            // With onlyNeedCount set, only the id and type are kept; otherwise the view model
            // builds the full display item.
            sessionItems.add(
                if (onlyNeedCount)
                    SessionItem(
                        toRecentContact.contactId,
                        toRecentContact.sessionType
                    )
                else model.convertItemData(toRecentContact, toRecentContact.contactId, toRecentContact.sessionType)
            )
        }
        // For example, with three lookups the third reply brings the count from 1 to 0 and posts
        // whatever items arrived, even if some replies were null.
        if (count.element <= 0) {
            liveData.value = LiveDataResult(sessionItems)
        }
    }
}
