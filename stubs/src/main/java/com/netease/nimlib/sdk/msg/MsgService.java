// Stand-in for the IM SDK's MsgService: sending, storing and querying messages and recent sessions.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageKey;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.QuickCommentOptionWrapper;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RecentSession;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.netease.nimlib.sdk.msg.model.ThreadTalkHistory;

import java.util.List;
import java.util.Map;

/**
 * Declares only part of the SDK's MsgService. The real interface has many more methods, such as
 * setChattingAccount, and code built against this one can call only these.
 */
public interface MsgService {
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    InvocationFuture<Void> replyMessage(IMMessage message, IMMessage replyTarget, boolean resend);

    InvocationFuture<Void> sendCustomNotification(CustomNotification notification);

    InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message);

    InvocationFuture<Void> revokeMessageEx(IMMessage message, String postscript, Map<String, Object> pushPayload);

    /** Stores a message made on this device at the given time; with notify, the receive observers hear of it. */
    InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time);

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    List<IMMessage> queryMessageListExBlock(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    InvocationFuture<List<IMMessage>> pullMessageHistoryExType(IMMessage anchor, long toTime, int limit,
            QueryDirectionEnum direction, MsgTypeEnum[] msgTypes, boolean persist, boolean persistClear);

    InvocationFuture<List<IMMessage>> pullHistoryById(List<MessageKey> keys, boolean persist);

    InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, IMMessage anchor, int limit);

    /** Stored messages of every session whose text contains keyword (ignoring case), newest first, at most limit. */
    List<IMMessage> searchAllMessageBlock(String keyword, int limit);

    IMMessage queryLastMessage(String sessionId, SessionTypeEnum sessionType);

    RecentContact queryRecentContact(String sessionId, SessionTypeEnum sessionType);

    List<RecentContact> queryRecentContactsBlock();

    InvocationFuture<RecentSession> queryMySession(String sessionId);

    void updateRecent(RecentContact recent);

    InvocationFuture<Void> deleteRecentContact(String sessionId, SessionTypeEnum sessionType, DeleteTypeEnum deleteType, boolean sendAck);

    void deleteChattingHistory(IMMessage message, boolean ignore);

    void deleteChattingHistory(List<IMMessage> messages, boolean ignore);

    void clearChattingHistory(String sessionId, SessionTypeEnum sessionType);

    boolean everBeenDeleted(IMMessage message);

    InvocationFuture<Long> addQuickComment(IMMessage message, long replyType, String ext);

    InvocationFuture<Void> removeQuickComment(IMMessage message, long replyType, String ext);

    InvocationFuture<List<QuickCommentOptionWrapper>> queryQuickComment(List<IMMessage> messages);

    InvocationFuture<StickTopSessionInfo> addStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext);

    InvocationFuture<Void> removeStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext);

    List<StickTopSessionInfo> queryStickTopSessionBlock();

    InvocationFuture<ThreadTalkHistory> queryThreadTalkHistory(IMMessage anchor, long fromTime, long toTime, int limit,
            QueryDirectionEnum direction, boolean persist);

    AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb);

    InvocationFuture<Void> cancelUploadAttachment(IMMessage message);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    void registerIMMessageFilter(IMMessageFilter filter);
}
