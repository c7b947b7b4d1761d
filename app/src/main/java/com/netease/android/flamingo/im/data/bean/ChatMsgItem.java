/*
 * Holds one chat message for display. It keeps the SDK IMMessage plus the sender's email, name and
 * avatar, an unread count, id-to-name maps for mentions and notifications, and emoji quick-comment
 * replies grouped per user account. The maps start null and are created on first add, so their
 * getters may return null. Emoji replies are added, removed, cleared and regrouped under this
 * object's lock, and groupByEmojiAndSort turns the per-user map into per-emoji groups.
 * getImMessage never returns null; it substitutes an empty stub message.
 */
package com.netease.android.flamingo.im.data.bean;

import android.text.TextUtils;

import com.netease.android.flamingo.contact.im.CommonUtil;
import com.netease.android.flamingo.im.utils.IMAccountManager;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.MsgThreadOption;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;
import com.netease.nimlib.sdk.msg.model.QuickCommentOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatMsgItem implements Serializable {

    /**
     * May be null; read it through getImMessage to get the stub instead.
     */
    public IMMessage imMessage;
    public String email;
    public String name;
    public String avatarUrl;
    /**
     * The unread count is only stored here; nothing in this class changes it.
     */
    public int unreadCount;

    /**
     * Maps a mention id to a display name. It stays null until addAtIdName first runs, and a
     * repeated id replaces its name.
     */
    public Map<String, String> mAtIdNameMap;
    /**
     * Emoji replies keyed by the account in each reply's comment. A list may hold several replies
     * from one user, one per call to addEmojiReply.
     */
    public Map<String, List<EmojiReplyEntity>> mEmojiReplyContents;
    /**
     * Maps a notification id to a display name; it is created lazily, like the mention map.
     */
    public Map<String, String> mNotificationIdNameMap;

    /**
     * A null message counts as unread. Otherwise a message is read when its local status is read
     * or the remote side has flagged it read.
     */
    public static boolean isRead(IMMessage message) {
        if (message == null) {
            return false;
        }

        return message.getStatus() == MsgStatusEnum.read || message.isRemoteRead();
    }

    /**
     * Builds a do-nothing IMMessage: every getter returns null, 0 or false, and every setter
     * discards its value. Each call makes a new instance, so anything set on one is lost.
     */
    private IMMessage buildDefaultMsg() {
        return new IMMessage() {
            @Override
            public MsgAttachment getAttachment() {
                return null;
            }

            @Override
            public void setAttachment(MsgAttachment msgAttachment) {

            }

            @Override
            public String getSessionId() {
                return null;
            }

            @Override
            public SessionTypeEnum getSessionType() {
                return null;
            }

            @Override
            public String getFromAccount() {
                return null;
            }

            @Override
            public void setFromAccount(String s) {

            }

            @Override
            public String getFromNick() {
                return null;
            }

            @Override
            public boolean isInBlackList() {
                return false;
            }

            @Override
            public long getTime() {
                return 0;
            }

            @Override
            public String getContent() {
                return null;
            }

            @Override
            public void setContent(String s) {

            }

            @Override
            public int getSubtype() {
                return 0;
            }

            @Override
            public void setSubtype(int i) {

            }

            @Override
            public MsgDirectionEnum getDirect() {
                return null;
            }

            @Override
            public void setDirect(MsgDirectionEnum msgDirectionEnum) {

            }

            @Override
            public void setStatus(MsgStatusEnum msgStatusEnum) {

            }

            @Override
            public MsgStatusEnum getStatus() {
                return null;
            }

            @Override
            public AttachStatusEnum getAttachStatus() {
                return null;
            }

            @Override
            public void setAttachStatus(AttachStatusEnum attachStatusEnum) {

            }

            @Override
            public String getUuid() {
                return null;
            }

            @Override
            public void setRemoteExtension(Map<String, Object> map) {

            }

            @Override
            public Map<String, Object> getRemoteExtension() {
                return null;
            }

            @Override
            public void setPushPayload(Map<String, Object> map) {

            }

            @Override
            public Map<String, Object> getPushPayload() {
                return null;
            }

            @Override
            public void setPushContent(String s) {

            }

            @Override
            public String getPushContent() {
                return null;
            }

            @Override
            public void setMemberPushOption(MemberPushOption memberPushOption) {

            }

            @Override
            public MemberPushOption getMemberPushOption() {
                return null;
            }

            @Override
            public NIMAntiSpamOption getNIMAntiSpamOption() {
                return null;
            }

            @Override
            public void setNIMAntiSpamOption(NIMAntiSpamOption nimAntiSpamOption) {

            }

            @Override
            public void setClientAntiSpam(boolean b) {

            }

            @Override
            public MsgTypeEnum getMsgType() {
                return null;
            }

            @Override
            public CustomMessageConfig getConfig() {
                return null;
            }

            @Override
            public void setConfig(CustomMessageConfig customMessageConfig) {

            }

            @Override
            public String getEnv() {
                return null;
            }

            @Override
            public void setEnv(String env) {

            }

            @Override
            public int getFromClientType() {
                return 0;
            }

            @Override
            public Map<String, Object> getLocalExtension() {
                return null;
            }

            @Override
            public void setLocalExtension(Map<String, Object> map) {

            }

            @Override
            public String getAttachStr() {
                return null;
            }

            @Override
            public void setForceUploadFile(boolean b) {

            }

            @Override
            public boolean isRemoteRead() {
                return false;
            }

            @Override
            public boolean isDeleted() {
                return false;
            }

            @Override
            public boolean hasSendAck() {
                return false;
            }

            @Override
            public boolean needMsgAck() {
                return false;
            }

            @Override
            public void setMsgAck() {

            }

            @Override
            public boolean isTheSame(IMMessage message) {
                return false;
            }

            @Override
            public int getTeamMsgAckCount() {
                return 0;
            }

            @Override
            public int getTeamMsgUnAckCount() {
                return 0;
            }

            @Override
            public String getCallbackExtension() {
                return null;
            }

            @Override
            public String getYidunAntiCheating() {
                return null;
            }

            @Override
            public void setYidunAntiCheating(String s) {

            }

            @Override
            public MsgThreadOption getThreadOption() {
                return null;
            }

            @Override
            public void setThreadOption(IMMessage threadMsgIdOrContent) {

            }

            @Override
            public boolean isThread() {
                return false;
            }

            @Override
            public long getQuickCommentUpdateTime() {
                return 0;
            }

            @Override
            public boolean isSessionUpdate() {
                return false;
            }

            @Override
            public void setSessionUpdate(boolean b) {

            }

            @Override
            public long getServerId() {
                return 0;
            }

            @Override
            public Boolean isChecked() {
                return null;
            }

            @Override
            public void setChecked(Boolean checked) {

            }
        };
    }

    public IMMessage getImMessage() {
        // Returns the stub when no message is set, so callers can chain getters without a null
        // check. The stub's getters still return null, e.g. getSessionId.
        return imMessage == null ? buildDefaultMsg() : imMessage;
    }

    public ChatMsgItem setImMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public ChatMsgItem setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getName() {
        return name;
    }

    public ChatMsgItem setName(String name) {
        this.name = name;
        return this;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public ChatMsgItem setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    /**
     * Creates the mention map on first use and returns this for chaining.
     */
    public ChatMsgItem addAtIdName(String id, String name) {
        if (mAtIdNameMap == null) {
            mAtIdNameMap = new HashMap<>();
        }

        mAtIdNameMap.put(id, name);
        return this;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public ChatMsgItem setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        return this;
    }

    public Map<String, String> getAtIdNameMap() {
        return mAtIdNameMap;
    }

    public ChatMsgItem addNotificationIdName(String id, String name) {
        if (mNotificationIdNameMap == null) {
            mNotificationIdNameMap = new HashMap<>();
        }

        mNotificationIdNameMap.put(id, name);
        return this;
    }

    public Map<String, String> getNotificationIdNameMap() {
        return mNotificationIdNameMap;
    }

    /**
     * Skips null replies and replies that fail validate, i.e. ones without a sender name or
     * comment. It appends without looking for an existing reply of the same type, so adding the
     * same reply twice stores it twice.
     */
    public synchronized void addEmojiReply(EmojiReplyEntity emojiReply) {
        if (emojiReply == null || !emojiReply.validate()) return;

        if (mEmojiReplyContents == null) {
            mEmojiReplyContents = new HashMap<>();
        }

        // validate has already confirmed that the comment is non-null, so this call cannot hit a
        // null comment.
        String userId = emojiReply.getComment().getFromAccount();

        List<EmojiReplyEntity> list = mEmojiReplyContents.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            // The new list is put in the map before the add below, so the reply lands in the
            // stored list.
            mEmojiReplyContents.put(userId, list);
        }
        list.add(emojiReply);
    }

    /**
     * Removes only the first reply from this user whose reply type matches. The user's key is then
     * dropped if the list is empty, so the map never keeps empty lists. An unknown user or a null
     * map does nothing.
     */
    public synchronized void removeEmojiReply(String userId, long replyType) {
        if (mEmojiReplyContents == null) return;
        List<EmojiReplyEntity> list = mEmojiReplyContents.get(userId);
        if (list == null) return;

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getComment().getReplyType() == replyType) {
                list.remove(i);
                // Stopping after one removal also keeps the index loop from skipping the element
                // that shifts into position i.
                break;
            }
        }

        if (list.size() == 0) {
            mEmojiReplyContents.remove(userId);
        }
    }

    /**
     * Empties the map but keeps it allocated, so later adds reuse it.
     */
    public synchronized void clearEmojiReplyContents() {
        if (mEmojiReplyContents != null) {
            mEmojiReplyContents.clear();
        }
    }

    /**
     * Returns the live internal map rather than a copy, without taking the lock; it may be null.
     */
    public Map<String, List<EmojiReplyEntity>> getEmojiReplyContents() {
        return mEmojiReplyContents;
    }

    /**
     * Returns a new map from reply type to replies, ordered by the earliest reply of each type, or
     * an empty map when there are no replies. Example: A (type 1, time 5, other user), B (type 2,
     * time 3, self) and C (type 1, time 9, self) sort to B, A, C. That gives groups 2:[B] then
     * 1:[A, C], and group 1 is then reordered to [C, A] because C is the current user's.
     */
    public synchronized LinkedHashMap<Long, List<EmojiReplyEntity>> groupByEmojiAndSort() {
        LinkedHashMap<Long, List<EmojiReplyEntity>> groups = new LinkedHashMap<>();
        if (CommonUtil.INSTANCE.isEmpty(mEmojiReplyContents)) return groups;

        //转换到list中，方便处理
        List<EmojiReplyEntity> replies = new ArrayList<>();
        // Flattening drops the per-user keys; each reply still carries its account in its comment.
        for (Map.Entry<String, List<EmojiReplyEntity>> entry : mEmojiReplyContents.entrySet()) {
            replies.addAll(entry.getValue());
        }

        //对所有组合全部按照time排序，有效的放在前
        Collections.sort(replies, (a, b) -> {
            // Null or invalid entries sort after valid ones, and two valid entries are ordered by
            // comment time, oldest first.
            if ((a == null || !a.validate()) && b != null && b.validate()) {
                return 1;
            }
            if ((b == null || !b.validate()) && a != null && a.validate()) {
                return -1;
            }

            if ((a == null || !a.validate()) && (b == null || !b.validate())) {
                return -1;
            } else {
                if (a.getComment().getTime() < b.getComment().getTime()) {
                    return -1;
                } else if (a.getComment().getTime() > b.getComment().getTime()) {
                    return 1;
                }
            }

            return 0;
        });

        //分组
        for (EmojiReplyEntity entity : replies) {
            // Groups are created in the order their first reply appears in the time-sorted list,
            // and the LinkedHashMap keeps that as the emoji display order.
            long type = entity.getComment().getReplyType();

            List<EmojiReplyEntity> group = groups.get(type);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(type, group);
            }
            group.add(entity);
        }

        //每组全部按照time排序，自己的回复放在前
        for (Map.Entry<Long, List<EmojiReplyEntity>> entry : groups.entrySet()) {
            // Within a group, replies from the account returned by
            // IMAccountManager.INS.getYunxinId come first, then the rest by time, oldest first;
            // invalid entries still go last.
            Collections.sort(entry.getValue(), (a, b) -> {
                if ((a == null || !a.validate()) && b != null && b.validate()) {
                    return 1;
                }
                if ((b == null || !b.validate()) && a != null && a.validate()) {
                    return -1;
                }

                if ((a == null || !a.validate()) && (b == null || !b.validate())) {
                    return -1;
                } else {
                    if (TextUtils.equals(a.getComment().getFromAccount(), IMAccountManager.INS.getYunxinId()) &&
                            !TextUtils.equals(b.getComment().getFromAccount(), IMAccountManager.INS.getYunxinId())) {
                        return -1;
                    } else if (!TextUtils.equals(a.getComment().getFromAccount(), IMAccountManager.INS.getYunxinId()) &&
                            TextUtils.equals(b.getComment().getFromAccount(), IMAccountManager.INS.getYunxinId())) {
                        return 1;
                    }

                    if (a.getComment().getTime() < b.getComment().getTime()) {
                        return -1;
                    } else if (a.getComment().getTime() > b.getComment().getTime()) {
                        return 1;
                    }
                }

                return 0;
            });
        }

        return groups;
    }

    /**
     * One emoji reply with the sender's display data. Its comment carries the account, reply type
     * and time that the grouping and sorting read.
     */
    public static class EmojiReplyEntity {
        public String fromName;
        public String fromAvatar;
        public String fromEmail;
        public QuickCommentOption comment;

        public String getFromName() {
            return fromName;
        }

        public EmojiReplyEntity setFromName(String fromName) {
            this.fromName = fromName;
            return this;
        }

        public String getFromAvatar() {
            return fromAvatar;
        }

        public EmojiReplyEntity setFromAvatar(String fromAvatar) {
            this.fromAvatar = fromAvatar;
            return this;
        }

        public String getFromEmail() {
            return fromEmail;
        }

        public EmojiReplyEntity setFromEmail(String fromEmail) {
            this.fromEmail = fromEmail;
            return this;
        }

        public QuickCommentOption getComment() {
            return comment;
        }

        public EmojiReplyEntity setComment(QuickCommentOption comment) {
            this.comment = comment;
            return this;
        }

        /**
         * A reply needs a non-empty sender name and a comment. addEmojiReply drops any reply that
         * fails this, and the comparators push such replies last.
         */
        public boolean validate() {
            return !TextUtils.isEmpty(fromName) && comment != null;
        }
    }

    public boolean isLeft() {
        // Incoming messages count as left. With no message set, the stub's null direction makes
        // this false.
        return (getImMessage() == null || getImMessage().getDirect() == MsgDirectionEnum.In);
    }
}
