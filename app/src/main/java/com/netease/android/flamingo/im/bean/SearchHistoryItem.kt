/*
 * Turns message-search index records into display rows for a search history list. The companion
 * `build` returns an empty list when `CommonUtil.isEmpty` reports the input as empty. Otherwise it
 * maps each record to one item. Avatar, display name and email come from user or team helpers,
 * chosen by session type. The record's timestamp becomes a relative-to-now description, and the
 * source record is kept on the item.
 */
package com.netease.android.flamingo.im.bean

import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.contact.im.CommonUtil
import com.netease.android.flamingo.im.uikit.business.uinfo.UserInfoHelper
import com.netease.android.flamingo.im.utils.AvatarUtil
import com.netease.android.flamingo.im.utils.TeamHelperEx
import com.netease.android.flamingo.im.viewmodel.SearchViewModel
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import java.util.Collections

data class SearchHistoryItem(
    var sessionId: String?,
    val sessionType: SessionTypeEnum?,
    var avatar: String?,
    var name: String?,
    var email: String?,
    var content: String?,
    val time: String?,
    var record: SearchViewModel.MsgIndexRecord?
) {
    companion object {
        fun build(searchResult: List<SearchViewModel.MsgIndexRecord>?): List<SearchHistoryItem> {
            return if (CommonUtil.isEmpty(searchResult)) {
                Collections.emptyList()
            } else {
                searchResult!!
                    .map {
                        val sessionId = it.sessionId
                        val sessionType = it.sessionType
                        // The `!!` means a record with a null `sessionId` throws
                        // `NullPointerException` here and aborts the whole build.
                        val avatar = AvatarUtil.getAvatarUrlFromYunxin(it.sessionId!!, it.sessionType)
                        // `P2P` sessions take the user name and `Team` sessions take the team
                        // name; any other session type gets an empty name.
                        val name = when (it.sessionType) {
                            SessionTypeEnum.P2P -> {
                                UserInfoHelper.getUserName(it.sessionId)
                            }
                            SessionTypeEnum.Team -> {
                                TeamHelperEx.getTeamName(it.sessionId)
                            }
                            else -> {
                                ""
                            }
                        }
                        // Only `P2P` sessions carry an email; team and other sessions store an
                        // empty string.
                        val email = if (it.sessionType == SessionTypeEnum.P2P) {
                            UserInfoHelper.getUserEmail(it.sessionId)
                        } else {
                            ""
                        }
                        val content = it.text
                        // The relative time text is fixed when the item is built, so it goes stale
                        // until `build` runs again.
                        val time = TimeFormatter.timeDescriptionFromNow(it.time)
                        val item = SearchHistoryItem(sessionId, sessionType, avatar, name, email, content, time, it)
                        return@map item
                    }
            }
        }
    }
}
