// Stand-in for the IM SDK's recent-session record: a RecentContact kept in memory by the message service stand-in.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

class LocalRecentContact implements RecentContact {
    final String contactId;
    final SessionTypeEnum sessionType;
    IMMessage last;
    MsgStatusEnum msgStatus;
    int unreadCount;
    long tag;
    Map<String, Object> extension;

    LocalRecentContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    @Override public String getContactId() { return contactId; }
    @Override public String getFromAccount() { return last == null ? null : last.getFromAccount(); }
    @Override public SessionTypeEnum getSessionType() { return sessionType; }
    @Override public String getRecentMessageId() { return last == null ? null : last.getUuid(); }
    @Override public MsgTypeEnum getMsgType() { return last == null ? MsgTypeEnum.undef : last.getMsgType(); }
    @Override public MsgStatusEnum getMsgStatus() { return msgStatus != null ? msgStatus : last == null ? null : last.getStatus(); }
    @Override public void setMsgStatus(MsgStatusEnum status) { this.msgStatus = status; }
    @Override public int getUnreadCount() { return unreadCount; }
    @Override public String getContent() { return last == null ? null : last.getContent(); }
    @Override public long getTime() { return last == null ? 0 : last.getTime(); }
    @Override public MsgAttachment getAttachment() { return last == null ? null : last.getAttachment(); }
    @Override public long getTag() { return tag; }
    @Override public void setTag(long tag) { this.tag = tag; }
    @Override public Map<String, Object> getExtension() { return extension; }
    @Override public void setExtension(Map<String, Object> extension) { this.extension = extension; }
}
