/*
 * Loads recent conversations from the messaging SDK away from the main thread and publishes them
 * to a LiveData as session items. Each contact is converted through the passed model, and team
 * sessions first get their mention state refreshed. Items whose team the user is not in are
 * dropped, and the kept list goes through model.updateReadStatus before it is posted. Observers
 * get both outcomes through the same LiveData, wrapped as data or as an error.
 */
package com.netease.android.flamingo.im.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.netease.android.flamingo.contact.im.CommonUtil
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.android.flamingo.im.bean.SessionItem
import com.netease.android.flamingo.im.uikit.business.ait.helper.RecentAitHelper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Called on a view model, but conversion and read-status updates go through the model parameter,
 * not the receiver.
 */
fun SessionListViewModel.requestRecentListAndNotify(
    listLiveData: MutableLiveData<LiveDataResult<List<SessionItem>>>,
    model: SessionListViewModel,
) {
    // viewModelScope ties the query to the view model's life; the value is set on the main thread
    // after the IO block returns.
    viewModelScope.launch {
        try {
            listLiveData.value = LiveDataResult(
                withContext(Dispatchers.IO) {
                    // This blocking query runs on the IO dispatcher so the main thread is not held
                    // while it works.
                    val recentContacts =
                        NIMClient.getService(MsgService::class.java).queryRecentContactsBlock()
                    // An empty result posts an empty list instead of an error.
                    if (CommonUtil.isEmpty(recentContacts)) {
                        ArrayList<SessionItem>(0)
                    } else {
                        Log.d("SESSION_LIST_VIEW_MODEL", "requestRecentList, size: ${recentContacts.size}")
                        ArrayList<SessionItem>(recentContacts.size).let { sessionItems ->
                            recentContacts
                                .map { recentContact ->
                                    //如果是群会话 刷新其中的@未读状态
                                    if (recentContact.sessionType == SessionTypeEnum.Team) {
                                        // Done before conversion, so convertItemData gets the
                                        // contact with its mention state already refreshed.
                                        RecentAitHelper.updateOfflineContactAited(recentContact)
                                    }
                                    model.convertItemData(
                                        recentContact,
                                        recentContact.contactId,
                                        recentContact.sessionType
                                    )
                                }
                                .filter { it: SessionItem ->
                                    if (it.team != null) {
                                        // Items with a team are kept only if the user is in that
                                        // team; items without one always pass. For example, 5
                                        // contacts including 2 teams, one of them left, give 4
                                        // items.
                                        it.team!!.isMyTeam
                                    } else {
                                        true
                                    }
                                }
                                .also {
                                    // Copying into the presized list means updateReadStatus
                                    // receives exactly the filtered items.
                                    sessionItems.addAll(it)
                                }
                                .also { model.updateReadStatus(sessionItems) }
                            // This same list, after updateReadStatus, becomes the posted value.
                            sessionItems
                        }
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, including one thrown inside the IO block, is delivered as an exception
            // result instead of a list.
            listLiveData.value = LiveDataResult(error = e)
        }
    }
}
