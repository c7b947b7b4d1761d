// Stand-in for the IM SDK's message service: keeps each account's messages, recent sessions and pins, and the reactions,
// in memory, delivers a sent message to the other account or the team's members, and tells the observers.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.Observers;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthServiceStandIn;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageKey;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.QuickCommentOption;
import com.netease.nimlib.sdk.msg.model.QuickCommentOptionWrapper;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RecentSession;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.netease.nimlib.sdk.msg.model.ThreadTalkHistory;
import com.netease.nimlib.sdk.team.TeamServiceStandIn;
import com.netease.nimlib.sdk.team.model.TeamMessageReceipt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One shared instance serves every account. Each call works on the box of whoever
 * AuthServiceStandIn reports as logged in, so logging in as another account there switches the
 * data these methods see. The SDK keeps only its own account's data on a device and gets the rest
 * from the server.
 */
public class MsgServiceStandIn implements MsgService, MsgServiceObserve {
    private static final MsgServiceStandIn INSTANCE = new MsgServiceStandIn();

    /** What each account keeps, by account. */
    private final Map<String, Box> boxes = new HashMap<>();
    private final Map<String, ArrayList<QuickCommentOption>> quickComments = new LinkedHashMap<>();
    private final List<MsgAttachmentParser> parsers = new CopyOnWriteArrayList<>();
    private final AtomicLong serverIds = new AtomicLong();
    private IMMessageFilter filter;

    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<RevokeMsgNotification>> revokeObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<TeamMessageReceipt>>> receiptObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<StickTopSessionInfo>> addStickObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<StickTopSessionInfo>> removeStickObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<StickTopSessionInfo>>> syncStickObservers = new CopyOnWriteArrayList<>();

    public static MsgServiceStandIn get() {
        return INSTANCE;
    }

    /** One account's copy of each message of its sessions, its recent sessions and its pinned sessions. */
    private static final class Box {
        final Map<String, IMMessage> messages = new LinkedHashMap<>();
        final Set<String> deletedUuids = new HashSet<>();
        final Map<String, LocalRecentContact> recents = new LinkedHashMap<>();
        final Map<String, StickTopSessionInfo> stickTop = new LinkedHashMap<>();

        LocalRecentContact recent(String sessionId, SessionTypeEnum sessionType) {
            return recents.computeIfAbsent(key(sessionId, sessionType), k -> new LocalRecentContact(sessionId, sessionType));
        }
    }

    private synchronized Box box(String account) {
        return boxes.computeIfAbsent(String.valueOf(account), k -> new Box());
    }

    /** The logged-in account's box. */
    private Box box() {
        return box(AuthServiceStandIn.get().getAccount());
    }

    private static String key(String sessionId, SessionTypeEnum sessionType) {
        return sessionType + "|" + sessionId;
    }

    private static boolean inSession(IMMessage m, String sessionId, SessionTypeEnum sessionType) {
        return sessionType == m.getSessionType() && sessionId != null && sessionId.equals(m.getSessionId());
    }

    /** Stores a message in its session and moves the session's recent record to it; observers hear both. */
    private void store(IMMessage message, boolean incoming) {
        // The filter is consulted only when incoming is true, and the calls to store here pass
        // false. So a registered filter drops nothing, whereas the SDK applies it to messages it
        // receives.
        if (incoming && filter != null && filter.shouldIgnore(message)) {
            return;
        }
        LocalRecentContact recent;
        synchronized (this) {
            if (message instanceof LocalMessage && ((LocalMessage) message).serverId == 0) {
                ((LocalMessage) message).serverId = serverIds.incrementAndGet();
            }
            box().messages.put(message.getUuid(), message);
            box().deletedUuids.remove(message.getUuid());
            recent = recentFor(message.getSessionId(), message.getSessionType());
            recent.last = message;
            recent.msgStatus = null;
            if (incoming && message.getStatus() != MsgStatusEnum.read) {
                recent.unreadCount++;
            }
        }
        if (incoming) {
            Observers.notify(receiveObservers, Collections.singletonList(message));
        }
        Observers.notify(recentObservers, Collections.<RecentContact>singletonList(recent));
    }

    private synchronized LocalRecentContact recentFor(String sessionId, SessionTypeEnum sessionType) {
        return box().recent(sessionId, sessionType);
    }

    /**
     * A sent message reaches the other account of a one-to-one session (in its session with the sender) or each other
     * member of the team, as an unread incoming message of their own.
     */
    private void deliver(IMMessage message) {
        if (!(message instanceof LocalMessage) || message.getFromAccount() == null) {
            return;
        }
        String from = message.getFromAccount();
        Iterable<String> to = message.getSessionType() == SessionTypeEnum.Team
                ? TeamServiceStandIn.get().memberAccounts(message.getSessionId())
                : message.getSessionType() == SessionTypeEnum.P2P ? Collections.singletonList(message.getSessionId())
                : Collections.<String>emptyList();
        for (String account : to) {
            if (account == null || account.equals(from)) {
                continue;
            }
            LocalMessage copy = ((LocalMessage) message).copy();
            if (copy.sessionType == SessionTypeEnum.P2P) {
                copy.sessionId = from;
            }
            copy.direct = MsgDirectionEnum.In;
            copy.status = MsgStatusEnum.unread;
            copy.localExtension = null;
            // Copies land in the other accounts' boxes without telling any observer. Those
            // accounts see the message only by querying after they log in here. In the SDK, the
            // server pushes the message to the recipient's device, where observeReceiveMessage
            // fires.
            synchronized (this) {
                Box box = box(account);
                box.messages.put(copy.uuid, copy);
                LocalRecentContact recent = box.recent(copy.sessionId, copy.sessionType);
                recent.last = copy;
                recent.msgStatus = null;
                recent.unreadCount++;
            }
        }
    }

    private synchronized List<IMMessage> sessionMessages(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage m : box().messages.values()) {
            if (inSession(m, sessionId, sessionType)) {
                list.add(m);
            }
        }
        list.sort((a, b) -> Long.compare(a.getTime(), b.getTime()));
        return list;
    }

    private InvocationFuture<Void> send(IMMessage message) {
        if (message instanceof LocalMessage) {
            LocalMessage local = (LocalMessage) message;
            if (local.fromAccount == null) {
                local.fromAccount = AuthServiceStandIn.get().getAccount();
            }
            // The send time is taken here, so any time set on the message before sending is
            // replaced.
            local.time = System.currentTimeMillis();
        }
        message.setDirect(MsgDirectionEnum.Out);
        message.setStatus(MsgStatusEnum.sending);
        store(message, false);
        // Sending never fails and makes no network call. The status goes from sending to success
        // within this call. In the SDK, the server decides, and a send can end failed with an
        // error code.
        message.setStatus(MsgStatusEnum.success);
        if (message.getAttachment() != null) {
            message.setAttachStatus(AttachStatusEnum.transferred);
        }
        Observers.notify(statusObservers, message);
        deliver(message);
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // resend makes no difference here: a new send and a resend take the same path.
        return send(message);
    }

    @Override
    public InvocationFuture<Void> replyMessage(IMMessage message, IMMessage replyTarget, boolean resend) {
        message.setThreadOption(replyTarget);
        return send(message);
    }

    /** A notification addressed to the logged-in account itself reaches its observers; others have no one to reach here. */
    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        String me = AuthServiceStandIn.get().getAccount();
        notification.setFromAccount(me);
        notification.setTime(System.currentTimeMillis());
        if (me != null && me.equals(notification.getSessionId()) && notification.getSessionType() == SessionTypeEnum.P2P) {
            Observers.notify(notificationObservers, notification);
        }
        return LocalFuture.success(null);
    }

    /**
     * A notification the IM service pushes to an account (the chat service sends them, e.g. on its "later" list): it
     * reaches the observers when that account is the one logged in here.
     */
    public void receiveCustomNotification(String account, String content) {
        if (account == null || !account.equals(AuthServiceStandIn.get().getAccount())) {
            return;
        }
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(account);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setContent(content);
        notification.setTime(System.currentTimeMillis());
        Observers.notify(notificationObservers, notification);
    }

    @Override
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        LocalRecentContact recent;
        synchronized (this) {
            // Only the reader's own side changes. Its incoming messages up to the given time
            // become read, and its unread count drops to zero. The sender's copies stay as they
            // were, whereas the SDK sends the receipt so that the sender can see the message as
            // read.
            recent = recentFor(sessionId, message.getSessionType());
            recent.unreadCount = 0;
            for (IMMessage m : sessionMessages(sessionId, message.getSessionType())) {
                if (m.getTime() <= message.getTime() && m.getDirect() == MsgDirectionEnum.In) {
                    m.setStatus(MsgStatusEnum.read);
                }
            }
        }
        Observers.notify(recentObservers, Collections.<RecentContact>singletonList(recent));
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> revokeMessageEx(IMMessage message, String postscript, Map<String, Object> pushPayload) {
        synchronized (this) {
            // Only the logged-in account's own copy goes. Copies already delivered to other
            // accounts stay, and postscript and pushPayload are not used. The revoke observers
            // here hear of it on the revoking side, while the SDK also tells the other side of the
            // session.
            if (box().messages.remove(message.getUuid()) == null) {
                return LocalFuture.failed(ResponseCode.RES_ENONEXIST);
            }
            box().deletedUuids.add(message.getUuid());
            refreshLast(message.getSessionId(), message.getSessionType());
        }
        Observers.notify(revokeObservers, new RevokeMsgNotification(message, AuthServiceStandIn.get().getAccount()));
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        if (message instanceof LocalMessage) {
            ((LocalMessage) message).time = time;
        }
        message.setStatus(MsgStatusEnum.success);
        store(message, false);
        if (notify) {
            Observers.notify(receiveObservers, Collections.singletonList(message));
        }
        return LocalFuture.success(null);
    }

    private synchronized void refreshLast(String sessionId, SessionTypeEnum sessionType) {
        LocalRecentContact recent = box().recents.get(key(sessionId, sessionType));
        if (recent != null) {
            List<IMMessage> list = sessionMessages(sessionId, sessionType);
            recent.last = list.isEmpty() ? null : list.get(list.size() - 1);
        }
    }

    @Override
    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> list = new ArrayList<>();
        for (String uuid : uuids) {
            IMMessage m = box().messages.get(uuid);
            if (m != null) {
                list.add(m);
            }
        }
        return list;
    }

    @Override
    public synchronized List<IMMessage> queryMessageListExBlock(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> all = sessionMessages(anchor.getSessionId(), anchor.getSessionType());
        List<IMMessage> picked = new ArrayList<>();
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            for (int i = all.size() - 1; i >= 0 && picked.size() < limit; i--) {
                IMMessage m = all.get(i);
                if (m.getTime() <= anchor.getTime() && !m.isTheSame(anchor)) {
                    picked.add(m);
                }
            }
            Collections.reverse(picked);
        } else {
            for (IMMessage m : all) {
                if (picked.size() >= limit) {
                    break;
                }
                if (m.getTime() >= anchor.getTime() && !m.isTheSame(anchor)) {
                    picked.add(m);
                }
            }
        }
        if (!asc) {
            Collections.reverse(picked);
        }
        return picked;
    }

    /** There is no server history: the pull answers from the messages kept here. */
    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistoryExType(IMMessage anchor, long toTime, int limit,
            QueryDirectionEnum direction, MsgTypeEnum[] msgTypes, boolean persist, boolean persistClear) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage m : queryMessageListExBlock(anchor, direction, Integer.MAX_VALUE, true)) {
            boolean inRange = direction == QueryDirectionEnum.QUERY_OLD
                    ? toTime <= 0 || m.getTime() >= toTime
                    : toTime <= 0 || m.getTime() <= toTime;
            if (inRange && (msgTypes == null || contains(msgTypes, m.getMsgType()))) {
                list.add(m);
            }
        }
        if (list.size() > limit) {
            list = direction == QueryDirectionEnum.QUERY_OLD
                    ? new ArrayList<>(list.subList(list.size() - limit, list.size()))
                    : new ArrayList<>(list.subList(0, limit));
        }
        return LocalFuture.success(list);
    }

    private static boolean contains(MsgTypeEnum[] types, MsgTypeEnum type) {
        for (MsgTypeEnum t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public InvocationFuture<List<IMMessage>> pullHistoryById(List<MessageKey> keys, boolean persist) {
        List<String> uuids = new ArrayList<>();
        for (MessageKey key : keys) {
            uuids.add(key.getUuid());
        }
        return LocalFuture.success(queryMessageListByUuidBlock(uuids));
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, IMMessage anchor, int limit) {
        List<IMMessage> list = new ArrayList<>();
        List<IMMessage> all = sessionMessages(anchor.getSessionId(), anchor.getSessionType());
        for (int i = all.size() - 1; i >= 0 && list.size() < limit; i--) {
            IMMessage m = all.get(i);
            if (m.getMsgType() == type && (anchor.getTime() <= 0 || m.getTime() <= anchor.getTime())) {
                list.add(m);
            }
        }
        return LocalFuture.success(list);
    }

    @Override
    public synchronized List<IMMessage> searchAllMessageBlock(String keyword, int limit) {
        List<IMMessage> list = new ArrayList<>();
        if (keyword == null || keyword.isEmpty()) {
            return list;
        }
        String needle = keyword.toLowerCase(java.util.Locale.ROOT);
        for (IMMessage m : box().messages.values()) {
            String content = m.getContent();
            if (content != null && content.toLowerCase(java.util.Locale.ROOT).contains(needle)) {
                list.add(m);
            }
        }
        list.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list.size() > limit ? new ArrayList<>(list.subList(0, limit)) : list;
    }

    @Override
    public synchronized IMMessage queryLastMessage(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> list = sessionMessages(sessionId, sessionType);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    @Override
    public synchronized RecentContact queryRecentContact(String sessionId, SessionTypeEnum sessionType) {
        return box().recents.get(key(sessionId, sessionType));
    }

    @Override
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> list = new ArrayList<>(box().recents.values());
        list.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    /** Session ids come as "p2p|account" or "team|teamId". */
    @Override
    public synchronized InvocationFuture<RecentSession> queryMySession(String sessionId) {
        int bar = sessionId == null ? -1 : sessionId.indexOf('|');
        if (bar < 0) {
            return LocalFuture.failed(ResponseCode.RES_EPARAM);
        }
        SessionTypeEnum type = sessionId.startsWith("team") ? SessionTypeEnum.Team
                : sessionId.startsWith("super_team") ? SessionTypeEnum.SUPER_TEAM : SessionTypeEnum.P2P;
        LocalRecentContact recent = box().recents.get(key(sessionId.substring(bar + 1), type));
        return recent == null ? LocalFuture.<RecentSession>failed(ResponseCode.RES_ENONEXIST)
                : LocalFuture.success(new RecentSession(recent));
    }

    @Override
    public void updateRecent(RecentContact recent) {
        LocalRecentContact local = recentFor(recent.getContactId(), recent.getSessionType());
        if (local != recent) {
            local.tag = recent.getTag();
            local.extension = recent.getExtension();
            local.msgStatus = recent.getMsgStatus();
        }
        Observers.notify(recentObservers, Collections.<RecentContact>singletonList(local));
    }

    @Override
    public synchronized InvocationFuture<Void> deleteRecentContact(String sessionId, SessionTypeEnum sessionType,
            DeleteTypeEnum deleteType, boolean sendAck) {
        // deleteType and sendAck are not used. Only the local record goes, the session's messages
        // stay, and no recent observer is told. In the SDK, DeleteTypeEnum chooses between the
        // local and the server-side record.
        box().recents.remove(key(sessionId, sessionType));
        return LocalFuture.success(null);
    }

    @Override
    public void deleteChattingHistory(IMMessage message, boolean ignore) {
        deleteChattingHistory(Collections.singletonList(message), ignore);
    }

    @Override
    public void deleteChattingHistory(List<IMMessage> list, boolean ignore) {
        Set<RecentContact> changed = new java.util.LinkedHashSet<>();
        synchronized (this) {
            for (IMMessage m : list) {
                if (box().messages.remove(m.getUuid()) != null) {
                    box().deletedUuids.add(m.getUuid());
                    refreshLast(m.getSessionId(), m.getSessionType());
                    LocalRecentContact recent = box().recents.get(key(m.getSessionId(), m.getSessionType()));
                    if (recent != null) {
                        changed.add(recent);
                    }
                }
            }
        }
        if (!changed.isEmpty()) {
            Observers.notify(recentObservers, new ArrayList<>(changed));
        }
    }

    @Override
    public synchronized void clearChattingHistory(String sessionId, SessionTypeEnum sessionType) {
        deleteChattingHistory(sessionMessages(sessionId, sessionType), false);
    }

    @Override
    public synchronized boolean everBeenDeleted(IMMessage message) {
        return box().deletedUuids.contains(message.getUuid());
    }

    @Override
    public synchronized InvocationFuture<Long> addQuickComment(IMMessage message, long replyType, String ext) {
        long now = System.currentTimeMillis();
        ArrayList<QuickCommentOption> list = quickComments.get(message.getUuid());
        if (list == null) {
            list = new ArrayList<>();
            quickComments.put(message.getUuid(), list);
        }
        list.add(new QuickCommentOption(AuthServiceStandIn.get().getAccount(), replyType, ext, now));
        if (message instanceof LocalMessage) {
            ((LocalMessage) message).quickCommentUpdateTime = now;
        }
        return LocalFuture.success(now);
    }

    @Override
    public synchronized InvocationFuture<Void> removeQuickComment(IMMessage message, long replyType, String ext) {
        ArrayList<QuickCommentOption> list = quickComments.get(message.getUuid());
        String me = AuthServiceStandIn.get().getAccount();
        if (list != null) {
            list.removeIf(o -> o.getReplyType() == replyType && me != null && me.equals(o.getFromAccount()));
        }
        if (message instanceof LocalMessage) {
            ((LocalMessage) message).quickCommentUpdateTime = System.currentTimeMillis();
        }
        return LocalFuture.success(null);
    }

    @Override
    public synchronized InvocationFuture<List<QuickCommentOptionWrapper>> queryQuickComment(List<IMMessage> list) {
        List<QuickCommentOptionWrapper> result = new ArrayList<>();
        for (IMMessage m : list) {
            ArrayList<QuickCommentOption> options = quickComments.get(m.getUuid());
            MessageKey key = new MessageKey(m.getSessionType(), m.getFromAccount(), m.getSessionId(), m.getTime(),
                    m.getServerId(), m.getUuid());
            result.add(new QuickCommentOptionWrapper(key,
                    options == null ? new ArrayList<>() : new ArrayList<>(options), m.getQuickCommentUpdateTime()));
        }
        return LocalFuture.success(result);
    }

    @Override
    public InvocationFuture<StickTopSessionInfo> addStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        long now = System.currentTimeMillis();
        StickTopSessionInfo info = new StickTopSessionInfo(sessionId, sessionType, ext, now, now);
        synchronized (this) {
            box().stickTop.put(key(sessionId, sessionType), info);
        }
        Observers.notify(addStickObservers, info);
        return LocalFuture.success(info);
    }

    @Override
    public InvocationFuture<Void> removeStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        StickTopSessionInfo info;
        synchronized (this) {
            info = box().stickTop.remove(key(sessionId, sessionType));
        }
        if (info != null) {
            Observers.notify(removeStickObservers, info);
        }
        return LocalFuture.success(null);
    }

    @Override
    public synchronized List<StickTopSessionInfo> queryStickTopSessionBlock() {
        return new ArrayList<>(box().stickTop.values());
    }

    @Override
    public synchronized InvocationFuture<ThreadTalkHistory> queryThreadTalkHistory(IMMessage anchor, long fromTime, long toTime,
            int limit, QueryDirectionEnum direction, boolean persist) {
        List<IMMessage> replies = new ArrayList<>();
        for (IMMessage m : sessionMessages(anchor.getSessionId(), anchor.getSessionType())) {
            if (m.getThreadOption() != null && anchor.getUuid().equals(m.getThreadOption().getThreadMsgIdClient())
                    && m.getTime() >= fromTime && (toTime <= 0 || m.getTime() <= toTime)) {
                replies.add(m);
            }
        }
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            Collections.reverse(replies);
        }
        if (replies.size() > limit) {
            replies = new ArrayList<>(replies.subList(0, limit));
        }
        return LocalFuture.success(new ThreadTalkHistory(anchor, replies));
    }

    /** Attachments kept here are local files already, so the download completes at once. */
    @Override
    public AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        message.setAttachStatus(AttachStatusEnum.transferred);
        Observers.notify(statusObservers, message);
        return LocalFuture.success(null);
    }

    /** A message still sending stops and is then a failed one, which can be sent again. */
    @Override
    public InvocationFuture<Void> cancelUploadAttachment(IMMessage message) {
        if (message.getStatus() == MsgStatusEnum.sending) {
            message.setStatus(MsgStatusEnum.fail);
            Observers.notify(statusObservers, message);
        }
        return LocalFuture.success(null);
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        // Parsers are only collected and are never asked to parse anything here. The SDK uses the
        // registered parser to turn a custom message's attachment text into an attachment object.
        parsers.add(parser);
    }

    @Override
    public void registerIMMessageFilter(IMMessageFilter filter) {
        this.filter = filter;
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        Observers.register(receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        Observers.register(statusObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        Observers.register(recentObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        Observers.register(notificationObservers, observer, register);
    }

    @Override
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        Observers.register(revokeObservers, observer, register);
    }

    @Override
    public void observeTeamMessageReceipt(Observer<List<TeamMessageReceipt>> observer, boolean register) {
        Observers.register(receiptObservers, observer, register);
    }

    /** Tells the team-receipt observers about new read counts (the team service stand-in calls this). */
    public void notifyTeamMessageReceipts(List<TeamMessageReceipt> receipts) {
        Observers.notify(receiptObservers, receipts);
    }

    @Override
    public void observeAddStickTopSession(Observer<StickTopSessionInfo> observer, boolean register) {
        Observers.register(addStickObservers, observer, register);
    }

    @Override
    public void observeRemoveStickTopSession(Observer<StickTopSessionInfo> observer, boolean register) {
        Observers.register(removeStickObservers, observer, register);
    }

    @Override
    public void observeSyncStickTopSession(Observer<List<StickTopSessionInfo>> observer, boolean register) {
        // Nothing here ever notifies syncStickObservers. In the SDK, this observer hears the
        // pinned sessions synced from the server after login.
        Observers.register(syncStickObservers, observer, register);
    }
}
