/*
 * Turns message-index search records into display rows for chat search results. build walks the
 * records in order and copies sessionId, type and text straight from each record. It resolves the
 * avatar, session name, relative time, email and sender name through helper lookups. Each
 * resulting item keeps its source record so callers can reach the underlying message.
 */
package com.netease.android.flamingo.im.bean

import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.contact.im.CommonUtil
import com.netease.android.flamingo.contact.im.IMContactManager
import com.netease.android.flamingo.im.uikit.business.uinfo.UserInfoHelper
import com.netease.android.flamingo.im.utils.AvatarUtil
import com.netease.android.flamingo.im.utils.TeamHelperEx
import com.netease.android.flamingo.im.viewmodel.SearchViewModel
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

import java.util.Collections

data class SearchChatItem(
    var sessionId: String?, // session id
    val sessionType: SessionTypeEnum?, // session type
    var avatar: String?, // avatar url
    var sessionName: String?, // session name
    val time: String?, // search record time
    var content: String?,
    var email:String?,
    var senderId:String?,
    var senderName:String?,
    var record: SearchViewModel.MsgIndexRecord // search record
) {
    companion object {

        fun build(searchResult: List<SearchViewModel.MsgIndexRecord>): List<SearchChatItem> {
            // Empty input, as judged by CommonUtil.isEmpty, returns a shared immutable empty list;
            // otherwise the output has one item per record, in the same order.
            if (CommonUtil.isEmpty(searchResult)) {
                return Collections.emptyList()
            }
            val result: MutableList<SearchChatItem> = ArrayList(searchResult.size)
            for (record in searchResult) {
                val sessionId = record.sessionId
                val sessionType = record.sessionType
                // The sessionId is asserted non-null here, so a record without one throws
                // NullPointerException.
                val avatar = AvatarUtil.getAvatarUrlFromYunxin(record.sessionId!!, record.sessionType)
                // P2P sessions are named from user info and Team sessions from team info; any
                // other type gets an empty name.
                val sessionName = when (record.sessionType) {
                    SessionTypeEnum.P2P -> UserInfoHelper.getUserName(record.sessionId)
                    SessionTypeEnum.Team -> TeamHelperEx.getTeamName(record.sessionId)
                    else -> ""
                }
                val time = TimeFormatter.timeDescriptionFromNow(record.time)
                val content = record.text
                // Only P2P sessions look up an email; every other session type stores an empty
                // string.
                val email =
                    if (record.sessionType === SessionTypeEnum.P2P) UserInfoHelper.getUserEmail(
                        record.sessionId
                    ) else ""
                // The sender comes from the message's fromAccount, independent of the session id.
                val senderId = record.message.fromAccount
                val senderName = IMContactManager.getUserName(record.message.fromAccount)
                result.add(SearchChatItem(sessionId, sessionType, avatar, sessionName, time, content, email, senderId, senderName,record))
            }
            return result
        }
    }
}
