/*
 * Reads chat history from the local store around an anchor message, in one or both directions. It
 * logs what came back and hands both lists to onQueryCome to build the chat items. Each direction
 * is fetched only when its flag is set, and a skipped direction is passed on as null, not as an
 * empty list.
 */
package com.netease.android.flamingo.im.viewmodel

import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.utils.imLog
import com.netease.android.flamingo.im.utils.ex.toLxString
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum

internal suspend fun ChatViewModel.queryLocalMsgResult(
    anchorMsg: IMMessage,
    limit: Int,
    queryOlder: Boolean,
    queryNewer: Boolean
): List<ChatMsgItem> {
    imLog(
        "CHAT_PAGE",
        "start queryLocalMsg, anchor: ${anchorMsg.toLxString()}, count: $limit"
    )
    // Messages with a null or empty uuid are dropped. The limit applies to each direction
    // separately, so with both flags set and a limit of 20, up to 40 messages can come back.
    val olderMsgs = if (queryOlder)
        NIMClient.getService(MsgService::class.java)
            .queryMessageListExBlock(anchorMsg, QueryDirectionEnum.QUERY_OLD, limit, true)
            ?.filter { !it.uuid.isNullOrEmpty() }
    else null
    val newerMsgs = if (queryNewer)
        NIMClient.getService(MsgService::class.java)
            .queryMessageListExBlock(anchorMsg, QueryDirectionEnum.QUERY_NEW, limit, true)
            ?.filter { !it.uuid.isNullOrEmpty() }
    else null
    // The logged counts are the sizes after filtering; each message is then logged on its own
    // line.
    if (olderMsgs != null) {
        imLog("CHAT_PAGE", "queryLocalMsg come, older list has ${olderMsgs.size}")
        olderMsgs.forEach {
            imLog("CHAT_PAGE", "----${it.toLxString()}")
        }
    }
    if (newerMsgs != null) {
        imLog("CHAT_PAGE", "queryLocalMsg come, newer list has ${newerMsgs.size}")
        newerMsgs.forEach {
            imLog("CHAT_PAGE", "----${it.toLxString()}")
        }
    }
    return onQueryCome(anchorMsg, queryOlder, queryNewer, olderMsgs, newerMsgs)
}
