/*
 * Holds the display data for one conversation-list row: avatar, email, name, a LastMsg summary,
 * read status, team, mute flag and the backing RecentContact. Fluent setters return this, so a row
 * can be filled in one chained expression. getRecentContact never returns null, because it
 * substitutes a blank contact, so callers and sortRecentContacts can read getTime directly.
 * setRecentContact also copies the contact's sender account into lastMsg, and sortRecentContacts
 * orders a list of rows newest first.
 */
package com.netease.android.flamingo.im.data.bean;

import androidx.annotation.NonNull;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话列表Item
 */
public class SessionItem {
  public String avatarUrl;
  public String email;
  public String name;
  /**
   * Created eagerly so getLastMsg can promise non-null; setRecentContact and callers write into
   * this same instance rather than replacing it.
   */
  public LastMsg lastMsg = new LastMsg();
  /**
   * Meant to hold one of the ReadStatus codes; an unset field is 0, which equals ReadStatus.NONE.
   */
  public int readStatus;
  public Team team;

  /**
   * May be null; read it through getRecentContact to get the null-free view.
   */
  public RecentContact recentContact;

  public boolean mute;

  /**
   * Read-state codes stored in readStatus; NONE is 0, so a freshly built item counts as NONE.
   */
  public static final class ReadStatus {
    public static final int NONE = 0;
    public static final int READ = 1001;
    public static final int UNREAD = 1002;
  }


  /**
   * Placeholder contact whose getters return null or 0 and whose setters do nothing, so it carries
   * no data; getTime of 0 puts such rows after any row with a positive time when sorted.
   */
  private RecentContact buildEmptyContact() {
    return new RecentContact() {
      @Override
      public String getContactId() {
        return null;
      }

      @Override
      public String getFromAccount() {
        return null;
      }

      @Override
      public String getFromNick() {
        return null;
      }

      @Override
      public SessionTypeEnum getSessionType() {
        return null;
      }

      @Override
      public String getRecentMessageId() {
        return null;
      }

      @Override
      public String getContent() {
        return null;
      }

      @Override
      public long getTag() {
        return 0;
      }

      @Override
      public MsgStatusEnum getMsgStatus() {
        return null;
      }

      @Override
      public void setMsgStatus(MsgStatusEnum msgStatus) {

      }

      @Override
      public long getTime() {
        return 0;
      }

      @Override
      public MsgTypeEnum getMsgType() {
        return null;
      }

      @Override
      public MsgAttachment getAttachment() {
        return null;
      }

      @Override
      public void setTag(long tag) {

      }

      @Override
      public Map<String, Object> getExtension() {
        return null;
      }

      @Override
      public void setExtension(Map<String, Object> map) {

      }

      @Override
      public int getUnreadCount() {
        return 0;
      }

      @Override
      public boolean setLastMsg(IMMessage imMessage) {
        return false;
      }
    };
  }


  /**
   * A new blank contact is built on every call while recentContact is null, so two calls never
   * return the same object.
   */
  public RecentContact getRecentContact() {
    // 确保不会空指针
    return recentContact == null ? buildEmptyContact() : recentContact;
  }

  public String getName() {
    return name;
  }

  @NonNull
  public LastMsg getLastMsg() {
    return lastMsg;
  }

  public Team getTeam() {
    return team;
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }

  public String getEmail() {
    return email;
  }

  public int getReadStatus() {
    return readStatus;
  }

  public SessionItem setAvatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
    return this;
  }

  public SessionItem setTeam(Team team) {
    this.team = team;
    return this;
  }

  public SessionItem setEmail(String email) {
    this.email = email;
    return this;
  }

  public SessionItem setName(String name) {
    this.name = name;
    return this;
  }

  public SessionItem setReadStatus(int readStatus) {
    this.readStatus = readStatus;
    return this;
  }

  /**
   * Only fromAccount is copied into lastMsg; passing null clears the contact but leaves the
   * previously copied fromAccount in place.
   */
  public SessionItem setRecentContact(RecentContact mRecentContact) {
    this.recentContact = mRecentContact;
    if (mRecentContact != null) {
      lastMsg.fromAccount = mRecentContact.getFromAccount();
    }
    return this;
  }


  /**
   * 按最近联系时间降序排序
   */
  public static void sortRecentContacts(List<SessionItem> list) {
    // A null or empty list is left as it is.
    if (list != null && list.size() != 0) {
      Collections.sort(list, new Comparator<SessionItem>() {
        public int compare(SessionItem o1, SessionItem o2) {
          // The long difference is mapped to -1, 0 or 1 rather than cast to int; for example,
          // times 2000 and 1000 give 1000 > 0, so -1 and o1 comes first, which yields descending
          // order. Collections.sort is stable, so rows with equal times keep their relative order.
          long time = o1.getRecentContact().getTime() - o2.getRecentContact().getTime();
          return time == 0 ? 0 : (time > 0 ? -1 : 1);
        }
      });
    }
  }

  public boolean isMute() {
    return mute;
  }

  public SessionItem setMute(boolean mute) {
    this.mute = mute;
    return this;
  }

  @Override
  public String toString() {
    // Leaves out email, team and mute; the lastMsg part uses LastMsg's default Object.toString.
    return "SessionItem{" +
        "avatarUrl='" + avatarUrl + '\'' +
        ", name='" + name + '\'' +
        ", lastMsg='" + lastMsg + '\'' +
        ", lastMsgStatus='" + readStatus + '\'' +
        ", recentContact=" + recentContact +
        '}';
  }


  /**
   * Summary of a session's latest message: its text, sender id and name, and a map of mentioned
   * accounts.
   */
  public static class LastMsg {
    public String content;
    public String fromAccount;
    public String fromName;
    public Map<String, String> targets;

    public String getContent() {
      return content;
    }

    /**
     * 获取发送人名
     */
    public String getFromName() {
      return fromName;
    }

    /**
     * 获取发送人id
     */
    public String getFromAccount() {
      return fromAccount;
    }

    /**
     * Stays null until the first addTarget call, so callers must handle null as well as empty.
     */
    public Map<String, String> getTargets() {
      return targets;
    }

    public LastMsg setContent(String content) {
      this.content = content;
      return this;
    }

    public LastMsg setFromName(String fromName) {
      this.fromName = fromName;
      return this;
    }

    /**
     * 新增at账号的id和name
     */
    public synchronized LastMsg addTarget(String accountId, String account) {
      if (targets == null) {
        targets = new HashMap<>();
      }

      targets.put(accountId, account);
      return this;
    }
  }


}
