package com.netease.android.flamingo.mail.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netease.android.flamingo.common.database.Converters;
import com.netease.android.flamingo.mail.data.db.entity.DbMessageList;
import com.netease.android.flamingo.mail.data.db.entity.DbMessageWithAttachment;
import com.netease.android.flamingo.mail.data.db.entity.FromAddressModel;
import com.netease.android.flamingo.mail.data.db.entity.IdAndTextContent;
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment;
import com.netease.android.flamingo.mail.data.db.entity.Message;
import com.netease.android.flamingo.mail.data.db.entity.MessageChangeableConversationMessage;
import com.netease.android.flamingo.mail.data.db.entity.MessageChangeableSingleMessage;
import com.netease.android.flamingo.mail.data.db.entity.MessageDatabaseModel;
import com.netease.android.flamingo.mail.data.db.entity.MessageDatabaseModelWithTags;
import com.netease.android.flamingo.mail.data.db.entity.MessageDatabaseModelWithoutTagWithThreadID;
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel;
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment;
import com.netease.android.flamingo.mail.data.db.entity.UpDateMessagePreferred;
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageContentModel;
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageDefer;
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageDetails;
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageFolder;
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageReadStatus;
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageRedFlag;
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageTag;
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageToDo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the message table (partial-entity inserts and updates keyed by id, folder/thread/tag
 * lists, full-text search through message_fts). List columns are stored as JSON through Converters;
 * attachments of the *WithAttachment results come from mail_attachment by mail_id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl extends MessageDao {
  private final RoomDatabase __db;

  private final Converters __converters = new Converters();

  private final EntityInsertionAdapter<MessageDatabaseModelWithTags> __insertionAdapterOfMessageDatabaseModelWithTags;

  private final EntityInsertionAdapter<MessageDatabaseModelWithoutTagWithThreadID> __insertionAdapterOfMessageDatabaseModelWithoutTagWithThreadID;

  private final EntityInsertionAdapter<MessageDatabaseModel> __insertionAdapterOfMessageDatabaseModel;

  private final EntityDeletionOrUpdateAdapter<Message> __deletionAdapterOfMessage;

  private final EntityDeletionOrUpdateAdapter<UpdateMessageDetails> __updateAdapterOfUpdateMessageDetails;

  private final EntityDeletionOrUpdateAdapter<UpdateMessageContentModel> __updateAdapterOfUpdateMessageContentModel;

  private final EntityDeletionOrUpdateAdapter<UpdateMessageTag> __updateAdapterOfUpdateMessageTag;

  private final EntityDeletionOrUpdateAdapter<UpdateMessageToDo> __updateAdapterOfUpdateMessageToDo;

  private final EntityDeletionOrUpdateAdapter<UpDateMessagePreferred> __updateAdapterOfUpDateMessagePreferred;

  private final EntityDeletionOrUpdateAdapter<MessageDatabaseModel> __updateAdapterOfMessageDatabaseModel;

  private final EntityDeletionOrUpdateAdapter<MessageDatabaseModelWithoutTagWithThreadID> __updateAdapterOfMessageDatabaseModelWithoutTagWithThreadID;

  private final EntityDeletionOrUpdateAdapter<MessageDatabaseModelWithTags> __updateAdapterOfMessageDatabaseModelWithTags;

  private final EntityDeletionOrUpdateAdapter<UpdateMessageFolder> __updateAdapterOfUpdateMessageFolder;

  private final EntityDeletionOrUpdateAdapter<UpdateMessageReadStatus> __updateAdapterOfUpdateMessageReadStatus;

  private final EntityDeletionOrUpdateAdapter<UpdateMessageDefer> __updateAdapterOfUpdateMessageDefer;

  private final EntityDeletionOrUpdateAdapter<UpdateMessageRedFlag> __updateAdapterOfUpdateMessageRedFlag;

  private final EntityDeletionOrUpdateAdapter<MessageChangeableSingleMessage> __updateAdapterOfMessageChangeableSingleMessage;

  private final EntityDeletionOrUpdateAdapter<MessageChangeableConversationMessage> __updateAdapterOfMessageChangeableConversationMessage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageDatabaseModelWithTags = new EntityInsertionAdapter<MessageDatabaseModelWithTags>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `message` (`id`,`flagged`,`received_date`,`sent_date`,`modified_date`,`subject`,`fid`,`summary`,`size`,`from_address`,`to_address`,`is_read`,`system`,`replied`,`pop_read`,`defer_handle`,`defer`,`defer_notice`,`preferred`,`s_from`,`s_to`,`compose_extra`,`suspicious_spam`,`tag_list`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageDatabaseModelWithTags value) {
        stmt.bindString(1, value.getMessageWithOutThreadsId().getId());
        stmt.bindLong(2, value.getMessageWithOutThreadsId().getLabel0());
        final String _tmp_3 = value.getMessageWithOutThreadsId().getReceivedDate();
        if (_tmp_3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_3);
        }
        final String _tmp_4 = value.getMessageWithOutThreadsId().getSentDate();
        if (_tmp_4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_4);
        }
        final String _tmp_5 = value.getMessageWithOutThreadsId().getModifiedDate();
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        final String _tmp_6 = value.getMessageWithOutThreadsId().getSubject();
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        stmt.bindLong(7, value.getMessageWithOutThreadsId().getFolderId());
        final String _tmp_8 = value.getMessageWithOutThreadsId().getSummary();
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_8);
        }
        stmt.bindLong(9, value.getMessageWithOutThreadsId().getSize());
        final String _tmp_10 = __converters.listToJson(value.getMessageWithOutThreadsId().getFrom());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        final String _tmp_11 = __converters.listToJson(value.getMessageWithOutThreadsId().getTo());
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
        stmt.bindLong(12, value.getMessageWithOutThreadsId().isRead() ? 1 : 0);
        stmt.bindLong(13, value.getMessageWithOutThreadsId().getSystem() ? 1 : 0);
        stmt.bindLong(14, value.getMessageWithOutThreadsId().getReplied() ? 1 : 0);
        stmt.bindLong(15, value.getMessageWithOutThreadsId().getPopRead() ? 1 : 0);
        final Integer _tmp_16 = value.getMessageWithOutThreadsId().getDeferHandle() == null ? null : (value.getMessageWithOutThreadsId().getDeferHandle() ? 1 : 0);
        if (_tmp_16 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_16);
        }
        final String _tmp_17 = value.getMessageWithOutThreadsId().getDefer();
        if (_tmp_17 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_17);
        }
        stmt.bindLong(18, value.getMessageWithOutThreadsId().getDeferNotice() ? 1 : 0);
        final String _tmp_19 = value.getMessageWithOutThreadsId().getPreferred();
        if (_tmp_19 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_19);
        }
        final String _tmp_20 = value.getMessageWithOutThreadsId().getSearchFrom();
        if (_tmp_20 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_20);
        }
        final String _tmp_21 = value.getMessageWithOutThreadsId().getSearchTo();
        if (_tmp_21 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_21);
        }
        final String _tmp_22 = value.getMessageWithOutThreadsId().getComposeExtra();
        if (_tmp_22 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_22);
        }
        stmt.bindLong(23, value.getMessageWithOutThreadsId().getSuspiciousSpam() ? 1 : 0);
        final String _tmp_24 = __converters.listToJson(value.getListTags());
        if (_tmp_24 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_24);
        }
      }
    };
    this.__insertionAdapterOfMessageDatabaseModelWithoutTagWithThreadID = new EntityInsertionAdapter<MessageDatabaseModelWithoutTagWithThreadID>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `message` (`id`,`flagged`,`received_date`,`sent_date`,`modified_date`,`subject`,`fid`,`summary`,`size`,`from_address`,`to_address`,`is_read`,`system`,`replied`,`pop_read`,`defer_handle`,`defer`,`defer_notice`,`preferred`,`s_from`,`s_to`,`compose_extra`,`suspicious_spam`,`threads_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageDatabaseModelWithoutTagWithThreadID value) {
        stmt.bindString(1, value.getMessageWithOutThreadsId().getId());
        stmt.bindLong(2, value.getMessageWithOutThreadsId().getLabel0());
        final String _tmp_3 = value.getMessageWithOutThreadsId().getReceivedDate();
        if (_tmp_3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_3);
        }
        final String _tmp_4 = value.getMessageWithOutThreadsId().getSentDate();
        if (_tmp_4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_4);
        }
        final String _tmp_5 = value.getMessageWithOutThreadsId().getModifiedDate();
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        final String _tmp_6 = value.getMessageWithOutThreadsId().getSubject();
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        stmt.bindLong(7, value.getMessageWithOutThreadsId().getFolderId());
        final String _tmp_8 = value.getMessageWithOutThreadsId().getSummary();
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_8);
        }
        stmt.bindLong(9, value.getMessageWithOutThreadsId().getSize());
        final String _tmp_10 = __converters.listToJson(value.getMessageWithOutThreadsId().getFrom());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        final String _tmp_11 = __converters.listToJson(value.getMessageWithOutThreadsId().getTo());
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
        stmt.bindLong(12, value.getMessageWithOutThreadsId().isRead() ? 1 : 0);
        stmt.bindLong(13, value.getMessageWithOutThreadsId().getSystem() ? 1 : 0);
        stmt.bindLong(14, value.getMessageWithOutThreadsId().getReplied() ? 1 : 0);
        stmt.bindLong(15, value.getMessageWithOutThreadsId().getPopRead() ? 1 : 0);
        final Integer _tmp_16 = value.getMessageWithOutThreadsId().getDeferHandle() == null ? null : (value.getMessageWithOutThreadsId().getDeferHandle() ? 1 : 0);
        if (_tmp_16 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_16);
        }
        final String _tmp_17 = value.getMessageWithOutThreadsId().getDefer();
        if (_tmp_17 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_17);
        }
        stmt.bindLong(18, value.getMessageWithOutThreadsId().getDeferNotice() ? 1 : 0);
        final String _tmp_19 = value.getMessageWithOutThreadsId().getPreferred();
        if (_tmp_19 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_19);
        }
        final String _tmp_20 = value.getMessageWithOutThreadsId().getSearchFrom();
        if (_tmp_20 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_20);
        }
        final String _tmp_21 = value.getMessageWithOutThreadsId().getSearchTo();
        if (_tmp_21 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_21);
        }
        final String _tmp_22 = value.getMessageWithOutThreadsId().getComposeExtra();
        if (_tmp_22 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_22);
        }
        stmt.bindLong(23, value.getMessageWithOutThreadsId().getSuspiciousSpam() ? 1 : 0);
        final String _tmp_24 = value.getThreadsId();
        if (_tmp_24 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_24);
        }
      }
    };
    this.__insertionAdapterOfMessageDatabaseModel = new EntityInsertionAdapter<MessageDatabaseModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `message` (`id`,`flagged`,`received_date`,`sent_date`,`modified_date`,`subject`,`fid`,`summary`,`size`,`from_address`,`to_address`,`is_read`,`system`,`replied`,`pop_read`,`defer_handle`,`defer`,`defer_notice`,`preferred`,`s_from`,`s_to`,`compose_extra`,`suspicious_spam`,`threads_id`,`tag_list`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageDatabaseModel value) {
        stmt.bindString(1, value.getMessageWithOutThreadsId().getId());
        stmt.bindLong(2, value.getMessageWithOutThreadsId().getLabel0());
        final String _tmp_3 = value.getMessageWithOutThreadsId().getReceivedDate();
        if (_tmp_3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_3);
        }
        final String _tmp_4 = value.getMessageWithOutThreadsId().getSentDate();
        if (_tmp_4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_4);
        }
        final String _tmp_5 = value.getMessageWithOutThreadsId().getModifiedDate();
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        final String _tmp_6 = value.getMessageWithOutThreadsId().getSubject();
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        stmt.bindLong(7, value.getMessageWithOutThreadsId().getFolderId());
        final String _tmp_8 = value.getMessageWithOutThreadsId().getSummary();
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_8);
        }
        stmt.bindLong(9, value.getMessageWithOutThreadsId().getSize());
        final String _tmp_10 = __converters.listToJson(value.getMessageWithOutThreadsId().getFrom());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        final String _tmp_11 = __converters.listToJson(value.getMessageWithOutThreadsId().getTo());
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
        stmt.bindLong(12, value.getMessageWithOutThreadsId().isRead() ? 1 : 0);
        stmt.bindLong(13, value.getMessageWithOutThreadsId().getSystem() ? 1 : 0);
        stmt.bindLong(14, value.getMessageWithOutThreadsId().getReplied() ? 1 : 0);
        stmt.bindLong(15, value.getMessageWithOutThreadsId().getPopRead() ? 1 : 0);
        final Integer _tmp_16 = value.getMessageWithOutThreadsId().getDeferHandle() == null ? null : (value.getMessageWithOutThreadsId().getDeferHandle() ? 1 : 0);
        if (_tmp_16 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_16);
        }
        final String _tmp_17 = value.getMessageWithOutThreadsId().getDefer();
        if (_tmp_17 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_17);
        }
        stmt.bindLong(18, value.getMessageWithOutThreadsId().getDeferNotice() ? 1 : 0);
        final String _tmp_19 = value.getMessageWithOutThreadsId().getPreferred();
        if (_tmp_19 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_19);
        }
        final String _tmp_20 = value.getMessageWithOutThreadsId().getSearchFrom();
        if (_tmp_20 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_20);
        }
        final String _tmp_21 = value.getMessageWithOutThreadsId().getSearchTo();
        if (_tmp_21 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_21);
        }
        final String _tmp_22 = value.getMessageWithOutThreadsId().getComposeExtra();
        if (_tmp_22 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_22);
        }
        stmt.bindLong(23, value.getMessageWithOutThreadsId().getSuspiciousSpam() ? 1 : 0);
        final String _tmp_24 = value.getThreadsId();
        if (_tmp_24 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_24);
        }
        final String _tmp_25 = __converters.listToJson(value.getListTags());
        if (_tmp_25 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_25);
        }
      }
    };
    this.__deletionAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `message` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        stmt.bindString(1, value.getId());
      }
    };
    this.__updateAdapterOfUpdateMessageDetails = new EntityDeletionOrUpdateAdapter<UpdateMessageDetails>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `message` SET `id` = ?,`from_address` = ?,`to_address` = ?,`cc_address` = ?,`bcc_address` = ?,`content` = ?,`text_content` = ?,`real_sender` = ?,`real_forwarder` = ?,`tid` = ?,`sent_mail_id` = ?,`extra_data` = ?,`s_from` = ?,`s_to` = ?,`s_cc` = ?,`s_bcc` = ?,`spam_as_ignore_reason` = ?,`spam_as_mail_type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateMessageDetails value) {
        stmt.bindString(1, value.getId());
        final String _tmp_2 = __converters.listToJson(value.getFrom());
        if (_tmp_2 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_2);
        }
        final String _tmp_3 = __converters.listToJson(value.getTo());
        if (_tmp_3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_3);
        }
        final String _tmp_4 = __converters.listToJson(value.getCc());
        if (_tmp_4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_4);
        }
        final String _tmp_5 = __converters.listToJson(value.getBcc());
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        final String _tmp_6 = value.getContent();
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        final String _tmp_7 = value.getTextContent();
        if (_tmp_7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_7);
        }
        final String _tmp_8 = __converters.listToJson(value.getRealSender());
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_8);
        }
        final String _tmp_9 = __converters.listToJson(value.getRealForwarder());
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
        final String _tmp_10 = value.getTid();
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        final String _tmp_11 = value.getSentMailId();
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
        final String _tmp_12 = value.getExtraData();
        if (_tmp_12 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_12);
        }
        final String _tmp_13 = value.getSearchFrom();
        if (_tmp_13 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_13);
        }
        final String _tmp_14 = value.getSearchTo();
        if (_tmp_14 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_14);
        }
        final String _tmp_15 = value.getSearchCc();
        if (_tmp_15 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_15);
        }
        final String _tmp_16 = value.getSearchBcc();
        if (_tmp_16 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_16);
        }
        final String _tmp_17 = value.getSpamIgnoreReason();
        if (_tmp_17 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_17);
        }
        final String _tmp_18 = value.getSpamMailType();
        if (_tmp_18 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_18);
        }
        stmt.bindString(19, value.getId());
      }
    };
    this.__updateAdapterOfUpdateMessageContentModel = new EntityDeletionOrUpdateAdapter<UpdateMessageContentModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `message` SET `id` = ?,`content` = ?,`text_content` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateMessageContentModel value) {
        stmt.bindString(1, value.getId());
        final String _tmp_2 = value.getContent();
        if (_tmp_2 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_2);
        }
        final String _tmp_3 = value.getTextContent();
        if (_tmp_3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_3);
        }
        stmt.bindString(4, value.getId());
      }
    };
    this.__updateAdapterOfUpdateMessageTag = new EntityDeletionOrUpdateAdapter<UpdateMessageTag>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `message` SET `id` = ?,`tag_list` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateMessageTag value) {
        stmt.bindString(1, value.getId());
        final String _tmp_2 = __converters.listToJson(value.getTagList());
        if (_tmp_2 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_2);
        }
        stmt.bindString(3, value.getId());
      }
    };
    this.__updateAdapterOfUpdateMessageToDo = new EntityDeletionOrUpdateAdapter<UpdateMessageToDo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `message` SET `id` = ?,`defer_handle` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateMessageToDo value) {
        stmt.bindString(1, value.getId());
        stmt.bindLong(2, value.getTodo() ? 1 : 0);
        stmt.bindString(3, value.getId());
      }
    };
    this.__updateAdapterOfUpDateMessagePreferred = new EntityDeletionOrUpdateAdapter<UpDateMessagePreferred>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `message` SET `id` = ?,`preferred` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpDateMessagePreferred value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getPreferred());
        stmt.bindString(3, value.getId());
      }
    };
    this.__updateAdapterOfMessageDatabaseModel = new EntityDeletionOrUpdateAdapter<MessageDatabaseModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `message` SET `id` = ?,`flagged` = ?,`received_date` = ?,`sent_date` = ?,`modified_date` = ?,`subject` = ?,`fid` = ?,`summary` = ?,`size` = ?,`from_address` = ?,`to_address` = ?,`is_read` = ?,`system` = ?,`replied` = ?,`pop_read` = ?,`defer_handle` = ?,`defer` = ?,`defer_notice` = ?,`preferred` = ?,`s_from` = ?,`s_to` = ?,`compose_extra` = ?,`suspicious_spam` = ?,`threads_id` = ?,`tag_list` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageDatabaseModel value) {
        stmt.bindString(1, value.getMessageWithOutThreadsId().getId());
        stmt.bindLong(2, value.getMessageWithOutThreadsId().getLabel0());
        final String _tmp_3 = value.getMessageWithOutThreadsId().getReceivedDate();
        if (_tmp_3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_3);
        }
        final String _tmp_4 = value.getMessageWithOutThreadsId().getSentDate();
        if (_tmp_4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_4);
        }
        final String _tmp_5 = value.getMessageWithOutThreadsId().getModifiedDate();
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        final String _tmp_6 = value.getMessageWithOutThreadsId().getSubject();
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        stmt.bindLong(7, value.getMessageWithOutThreadsId().getFolderId());
        final String _tmp_8 = value.getMessageWithOutThreadsId().getSummary();
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_8);
        }
        stmt.bindLong(9, value.getMessageWithOutThreadsId().getSize());
        final String _tmp_10 = __converters.listToJson(value.getMessageWithOutThreadsId().getFrom());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        final String _tmp_11 = __converters.listToJson(value.getMessageWithOutThreadsId().getTo());
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
        stmt.bindLong(12, value.getMessageWithOutThreadsId().isRead() ? 1 : 0);
        stmt.bindLong(13, value.getMessageWithOutThreadsId().getSystem() ? 1 : 0);
        stmt.bindLong(14, value.getMessageWithOutThreadsId().getReplied() ? 1 : 0);
        stmt.bindLong(15, value.getMessageWithOutThreadsId().getPopRead() ? 1 : 0);
        final Integer _tmp_16 = value.getMessageWithOutThreadsId().getDeferHandle() == null ? null : (value.getMessageWithOutThreadsId().getDeferHandle() ? 1 : 0);
        if (_tmp_16 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_16);
        }
        final String _tmp_17 = value.getMessageWithOutThreadsId().getDefer();
        if (_tmp_17 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_17);
        }
        stmt.bindLong(18, value.getMessageWithOutThreadsId().getDeferNotice() ? 1 : 0);
        final String _tmp_19 = value.getMessageWithOutThreadsId().getPreferred();
        if (_tmp_19 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_19);
        }
        final String _tmp_20 = value.getMessageWithOutThreadsId().getSearchFrom();
        if (_tmp_20 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_20);
        }
        final String _tmp_21 = value.getMessageWithOutThreadsId().getSearchTo();
        if (_tmp_21 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_21);
        }
        final String _tmp_22 = value.getMessageWithOutThreadsId().getComposeExtra();
        if (_tmp_22 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_22);
        }
        stmt.bindLong(23, value.getMessageWithOutThreadsId().getSuspiciousSpam() ? 1 : 0);
        final String _tmp_24 = value.getThreadsId();
        if (_tmp_24 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_24);
        }
        final String _tmp_25 = __converters.listToJson(value.getListTags());
        if (_tmp_25 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_25);
        }
        stmt.bindString(26, value.getMessageWithOutThreadsId().getId());
      }
    };
    this.__updateAdapterOfMessageDatabaseModelWithoutTagWithThreadID = new EntityDeletionOrUpdateAdapter<MessageDatabaseModelWithoutTagWithThreadID>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `message` SET `id` = ?,`flagged` = ?,`received_date` = ?,`sent_date` = ?,`modified_date` = ?,`subject` = ?,`fid` = ?,`summary` = ?,`size` = ?,`from_address` = ?,`to_address` = ?,`is_read` = ?,`system` = ?,`replied` = ?,`pop_read` = ?,`defer_handle` = ?,`defer` = ?,`defer_notice` = ?,`preferred` = ?,`s_from` = ?,`s_to` = ?,`compose_extra` = ?,`suspicious_spam` = ?,`threads_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageDatabaseModelWithoutTagWithThreadID value) {
        stmt.bindString(1, value.getMessageWithOutThreadsId().getId());
        stmt.bindLong(2, value.getMessageWithOutThreadsId().getLabel0());
        final String _tmp_3 = value.getMessageWithOutThreadsId().getReceivedDate();
        if (_tmp_3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_3);
        }
        final String _tmp_4 = value.getMessageWithOutThreadsId().getSentDate();
        if (_tmp_4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_4);
        }
        final String _tmp_5 = value.getMessageWithOutThreadsId().getModifiedDate();
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        final String _tmp_6 = value.getMessageWithOutThreadsId().getSubject();
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        stmt.bindLong(7, value.getMessageWithOutThreadsId().getFolderId());
        final String _tmp_8 = value.getMessageWithOutThreadsId().getSummary();
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_8);
        }
        stmt.bindLong(9, value.getMessageWithOutThreadsId().getSize());
        final String _tmp_10 = __converters.listToJson(value.getMessageWithOutThreadsId().getFrom());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        final String _tmp_11 = __converters.listToJson(value.getMessageWithOutThreadsId().getTo());
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
        stmt.bindLong(12, value.getMessageWithOutThreadsId().isRead() ? 1 : 0);
        stmt.bindLong(13, value.getMessageWithOutThreadsId().getSystem() ? 1 : 0);
        stmt.bindLong(14, value.getMessageWithOutThreadsId().getReplied() ? 1 : 0);
        stmt.bindLong(15, value.getMessageWithOutThreadsId().getPopRead() ? 1 : 0);
        final Integer _tmp_16 = value.getMessageWithOutThreadsId().getDeferHandle() == null ? null : (value.getMessageWithOutThreadsId().getDeferHandle() ? 1 : 0);
        if (_tmp_16 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_16);
        }
        final String _tmp_17 = value.getMessageWithOutThreadsId().getDefer();
        if (_tmp_17 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_17);
        }
        stmt.bindLong(18, value.getMessageWithOutThreadsId().getDeferNotice() ? 1 : 0);
        final String _tmp_19 = value.getMessageWithOutThreadsId().getPreferred();
        if (_tmp_19 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_19);
        }
        final String _tmp_20 = value.getMessageWithOutThreadsId().getSearchFrom();
        if (_tmp_20 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_20);
        }
        final String _tmp_21 = value.getMessageWithOutThreadsId().getSearchTo();
        if (_tmp_21 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_21);
        }
        final String _tmp_22 = value.getMessageWithOutThreadsId().getComposeExtra();
        if (_tmp_22 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_22);
        }
        stmt.bindLong(23, value.getMessageWithOutThreadsId().getSuspiciousSpam() ? 1 : 0);
        final String _tmp_24 = value.getThreadsId();
        if (_tmp_24 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_24);
        }
        stmt.bindString(25, value.getMessageWithOutThreadsId().getId());
      }
    };
    this.__updateAdapterOfMessageDatabaseModelWithTags = new EntityDeletionOrUpdateAdapter<MessageDatabaseModelWithTags>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `message` SET `id` = ?,`flagged` = ?,`received_date` = ?,`sent_date` = ?,`modified_date` = ?,`subject` = ?,`fid` = ?,`summary` = ?,`size` = ?,`from_address` = ?,`to_address` = ?,`is_read` = ?,`system` = ?,`replied` = ?,`pop_read` = ?,`defer_handle` = ?,`defer` = ?,`defer_notice` = ?,`preferred` = ?,`s_from` = ?,`s_to` = ?,`compose_extra` = ?,`suspicious_spam` = ?,`tag_list` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageDatabaseModelWithTags value) {
        stmt.bindString(1, value.getMessageWithOutThreadsId().getId());
        stmt.bindLong(2, value.getMessageWithOutThreadsId().getLabel0());
        final String _tmp_3 = value.getMessageWithOutThreadsId().getReceivedDate();
        if (_tmp_3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_3);
        }
        final String _tmp_4 = value.getMessageWithOutThreadsId().getSentDate();
        if (_tmp_4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_4);
        }
        final String _tmp_5 = value.getMessageWithOutThreadsId().getModifiedDate();
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
        final String _tmp_6 = value.getMessageWithOutThreadsId().getSubject();
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_6);
        }
        stmt.bindLong(7, value.getMessageWithOutThreadsId().getFolderId());
        final String _tmp_8 = value.getMessageWithOutThreadsId().getSummary();
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_8);
        }
        stmt.bindLong(9, value.getMessageWithOutThreadsId().getSize());
        final String _tmp_10 = __converters.listToJson(value.getMessageWithOutThreadsId().getFrom());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        final String _tmp_11 = __converters.listToJson(value.getMessageWithOutThreadsId().getTo());
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
        stmt.bindLong(12, value.getMessageWithOutThreadsId().isRead() ? 1 : 0);
        stmt.bindLong(13, value.getMessageWithOutThreadsId().getSystem() ? 1 : 0);
        stmt.bindLong(14, value.getMessageWithOutThreadsId().getReplied() ? 1 : 0);
        stmt.bindLong(15, value.getMessageWithOutThreadsId().getPopRead() ? 1 : 0);
        final Integer _tmp_16 = value.getMessageWithOutThreadsId().getDeferHandle() == null ? null : (value.getMessageWithOutThreadsId().getDeferHandle() ? 1 : 0);
        if (_tmp_16 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_16);
        }
        final String _tmp_17 = value.getMessageWithOutThreadsId().getDefer();
        if (_tmp_17 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_17);
        }
        stmt.bindLong(18, value.getMessageWithOutThreadsId().getDeferNotice() ? 1 : 0);
        final String _tmp_19 = value.getMessageWithOutThreadsId().getPreferred();
        if (_tmp_19 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_19);
        }
        final String _tmp_20 = value.getMessageWithOutThreadsId().getSearchFrom();
        if (_tmp_20 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_20);
        }
        final String _tmp_21 = value.getMessageWithOutThreadsId().getSearchTo();
        if (_tmp_21 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_21);
        }
        final String _tmp_22 = value.getMessageWithOutThreadsId().getComposeExtra();
        if (_tmp_22 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_22);
        }
        stmt.bindLong(23, value.getMessageWithOutThreadsId().getSuspiciousSpam() ? 1 : 0);
        final String _tmp_24 = __converters.listToJson(value.getListTags());
        if (_tmp_24 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_24);
        }
        stmt.bindString(25, value.getMessageWithOutThreadsId().getId());
      }
    };
    this.__updateAdapterOfUpdateMessageFolder = new EntityDeletionOrUpdateAdapter<UpdateMessageFolder>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `message` SET `id` = ?,`fid` = ?,`threads_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateMessageFolder value) {
        stmt.bindString(1, value.getId());
        stmt.bindLong(2, value.getFolderId());
        final String _tmp_3 = value.getThreadsId();
        if (_tmp_3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_3);
        }
        stmt.bindString(4, value.getId());
      }
    };
    this.__updateAdapterOfUpdateMessageReadStatus = new EntityDeletionOrUpdateAdapter<UpdateMessageReadStatus>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `message` SET `id` = ?,`is_read` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateMessageReadStatus value) {
        stmt.bindString(1, value.getId());
        stmt.bindLong(2, value.isRead() ? 1 : 0);
        stmt.bindString(3, value.getId());
      }
    };
    this.__updateAdapterOfUpdateMessageDefer = new EntityDeletionOrUpdateAdapter<UpdateMessageDefer>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `message` SET `id` = ?,`defer_handle` = ?,`defer` = ?,`defer_notice` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateMessageDefer value) {
        stmt.bindString(1, value.getId());
        stmt.bindLong(2, value.getDeferHandle() ? 1 : 0);
        final String _tmp_3 = value.getDefer();
        if (_tmp_3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_3);
        }
        stmt.bindLong(4, value.getDeferNotice() ? 1 : 0);
        stmt.bindString(5, value.getId());
      }
    };
    this.__updateAdapterOfUpdateMessageRedFlag = new EntityDeletionOrUpdateAdapter<UpdateMessageRedFlag>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `message` SET `id` = ?,`flagged` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateMessageRedFlag value) {
        stmt.bindString(1, value.getId());
        stmt.bindLong(2, value.getLabel0());
        stmt.bindString(3, value.getId());
      }
    };
    this.__updateAdapterOfMessageChangeableSingleMessage = new EntityDeletionOrUpdateAdapter<MessageChangeableSingleMessage>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `message` SET `id` = ?,`flagged` = ?,`modified_date` = ?,`fid` = ?,`is_read` = ?,`replied` = ?,`pop_read` = ?,`defer_handle` = ?,`defer` = ?,`summary` = ?,`preferred` = ?,`s_from` = ?,`s_to` = ?,`compose_extra` = ?,`suspicious_spam` = ?,`tag_list` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageChangeableSingleMessage value) {
        stmt.bindString(1, value.getId());
        stmt.bindLong(2, value.getMessageCommonUpdateParams().getLabel0());
        final String _tmp_3 = value.getMessageCommonUpdateParams().getModifiedDate();
        if (_tmp_3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_3);
        }
        stmt.bindLong(4, value.getMessageCommonUpdateParams().getFolderId());
        stmt.bindLong(5, value.getMessageCommonUpdateParams().isRead() ? 1 : 0);
        stmt.bindLong(6, value.getMessageCommonUpdateParams().getReplied() ? 1 : 0);
        stmt.bindLong(7, value.getMessageCommonUpdateParams().getPopRead() ? 1 : 0);
        final Integer _tmp_8 = value.getMessageCommonUpdateParams().getDeferHandle() == null ? null : (value.getMessageCommonUpdateParams().getDeferHandle() ? 1 : 0);
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_8);
        }
        final String _tmp_9 = value.getMessageCommonUpdateParams().getDefer();
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
        final String _tmp_10 = value.getMessageCommonUpdateParams().getSummary();
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        final String _tmp_11 = value.getMessageCommonUpdateParams().getPreferred();
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
        final String _tmp_12 = value.getMessageCommonUpdateParams().getSearchFrom();
        if (_tmp_12 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_12);
        }
        final String _tmp_13 = value.getMessageCommonUpdateParams().getSearchTo();
        if (_tmp_13 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_13);
        }
        final String _tmp_14 = value.getMessageCommonUpdateParams().getCompose_extra();
        if (_tmp_14 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_14);
        }
        stmt.bindLong(15, value.getMessageCommonUpdateParams().getSuspicious_spam() ? 1 : 0);
        final String _tmp_16 = __converters.listToJson(value.getListTags());
        if (_tmp_16 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_16);
        }
        stmt.bindString(17, value.getId());
      }
    };
    this.__updateAdapterOfMessageChangeableConversationMessage = new EntityDeletionOrUpdateAdapter<MessageChangeableConversationMessage>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `message` SET `id` = ?,`flagged` = ?,`modified_date` = ?,`fid` = ?,`is_read` = ?,`replied` = ?,`pop_read` = ?,`defer_handle` = ?,`defer` = ?,`s_from` = ?,`s_to` = ?,`threads_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageChangeableConversationMessage value) {
        stmt.bindString(1, value.getId());
        stmt.bindLong(2, value.getMessageCommonUpdateParams().getLabel0());
        final String _tmp_3 = value.getMessageCommonUpdateParams().getModifiedDate();
        if (_tmp_3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_3);
        }
        stmt.bindLong(4, value.getMessageCommonUpdateParams().getFolderId());
        stmt.bindLong(5, value.getMessageCommonUpdateParams().isRead() ? 1 : 0);
        stmt.bindLong(6, value.getMessageCommonUpdateParams().getReplied() ? 1 : 0);
        stmt.bindLong(7, value.getMessageCommonUpdateParams().getPopRead() ? 1 : 0);
        final Integer _tmp_8 = value.getMessageCommonUpdateParams().getDeferHandle() == null ? null : (value.getMessageCommonUpdateParams().getDeferHandle() ? 1 : 0);
        if (_tmp_8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_8);
        }
        final String _tmp_9 = value.getMessageCommonUpdateParams().getDefer();
        if (_tmp_9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_9);
        }
        final String _tmp_10 = value.getMessageCommonUpdateParams().getSearchFrom();
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        final String _tmp_11 = value.getMessageCommonUpdateParams().getSearchTo();
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
        final String _tmp_12 = value.getThreadsId();
        if (_tmp_12 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_12);
        }
        stmt.bindString(13, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM message WHERE id=(?)";
        return _query;
      }
    };
  }

  @Override
  public Object insertOrUpdateMessage(final MessageDatabaseModel message,
      final Continuation<? super Unit> $completion) {
    // @Transaction on a suspend member: the DAO's own body runs inside one database transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> MessageDao_Impl.super.insertOrUpdateMessage(message, __cont), $completion);
  }

  @Override
  public Object updateMessageDetails(final UpdateMessageDetails updateMessageDetails, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total += __updateAdapterOfUpdateMessageDetails.handle(updateMessageDetails);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateMessageContent(final UpdateMessageContentModel updateMessageContentModel, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfUpdateMessageContentModel.handle(updateMessageContentModel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertNonConversationMessage(final List<MessageDatabaseModelWithTags> messageWithOutThreadsIdList, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfMessageDatabaseModelWithTags.insertAndReturnIdsList(messageWithOutThreadsIdList);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertConversationMessage(final List<MessageDatabaseModelWithoutTagWithThreadID> message, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfMessageDatabaseModelWithoutTagWithThreadID.insertAndReturnIdsList(message);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final MessageDatabaseModel message, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfMessageDatabaseModel.insertAndReturnId(message);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateMessageTag(final UpdateMessageTag updateMessageTag, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total += __updateAdapterOfUpdateMessageTag.handle(updateMessageTag);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateMesasTodo(final UpdateMessageToDo updateMessageTag, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total += __updateAdapterOfUpdateMessageToDo.handle(updateMessageTag);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateMessagePreferred(final List<UpDateMessagePreferred> messagePreferred, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total += __updateAdapterOfUpDateMessagePreferred.handleMultiple(messagePreferred);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Message message, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total += __deletionAdapterOfMessage.handle(message);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final MessageDatabaseModel message, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total += __updateAdapterOfMessageDatabaseModel.handle(message);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateConversationMessage(final List<MessageDatabaseModelWithoutTagWithThreadID> message, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total += __updateAdapterOfMessageDatabaseModelWithoutTagWithThreadID.handleMultiple(message);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateNonConversationMessage(final List<MessageDatabaseModelWithTags> messageWithOutThreadsIdList, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total += __updateAdapterOfMessageDatabaseModelWithTags.handleMultiple(messageWithOutThreadsIdList);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateMessagesFolder(final List<UpdateMessageFolder> messageList, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total += __updateAdapterOfUpdateMessageFolder.handleMultiple(messageList);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateMessagesReadStatus(final List<UpdateMessageReadStatus> messageList, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total += __updateAdapterOfUpdateMessageReadStatus.handleMultiple(messageList);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateMessagesDefer(final List<UpdateMessageDefer> messageList, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total += __updateAdapterOfUpdateMessageDefer.handleMultiple(messageList);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateMessagesRedFlag(final List<UpdateMessageRedFlag> messageList, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total += __updateAdapterOfUpdateMessageRedFlag.handleMultiple(messageList);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateSingleMessageChangeable(final List<MessageChangeableSingleMessage> messageChangeableSingleMessageList, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total += __updateAdapterOfMessageChangeableSingleMessage.handleMultiple(messageChangeableSingleMessageList);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateConversationMessageChangeable(final List<MessageChangeableConversationMessage> messageChangeableConversationMessageList, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total += __updateAdapterOfMessageChangeableConversationMessage.handleMultiple(messageChangeableConversationMessageList);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public MessageUiModel getMessageById(final String mailId) {
    final String _sql = "SELECT \n"
        + "                id,fid,flagged,received_date,sent_date,modified_date,subject,summary,from_address,\n"
        + "                to_address,cc_address,bcc_address,content,is_read,system,replied,pop_read,size,\n"
        + "                threads_id,real_sender,real_forwarder,extra_data,tag_list,tid,defer_handle,defer,defer_notice,\n"
        + "                preferred,sent_mail_id,compose_extra,suspicious_spam,spam_as_ignore_reason,spam_as_mail_type\n"
        + "             FROM message WHERE id=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mailId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mailId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
      final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
      final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
      final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
      final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
      final int _cursorIndexOfReplyed = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
      final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
      final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
      final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
      final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
      final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
      final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
      final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
      final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
      final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
      final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
      final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
      final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
      final int _cursorIndexOfSuspiciousSpam = CursorUtil.getColumnIndexOrThrow(_cursor, "suspicious_spam");
      final int _cursorIndexOfSpamIgnoreReason = CursorUtil.getColumnIndexOrThrow(_cursor, "spam_as_ignore_reason");
      final int _cursorIndexOfSpamMailType = CursorUtil.getColumnIndexOrThrow(_cursor, "spam_as_mail_type");
      final MessageUiModel _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
        final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
        final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
        final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
        final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
        final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
        final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
        final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
        final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
        final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
        final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
        final String _tmpContent = _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent);
        final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
        final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
        final boolean _tmpReplyed = _cursor.getInt(_cursorIndexOfReplyed) != 0;
        final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
        final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
        final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
        final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
        final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
        final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
        final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
        final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
        final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
        final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
        final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
        final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
        final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
        final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
        final boolean _tmpSuspiciousSpam = _cursor.getInt(_cursorIndexOfSuspiciousSpam) != 0;
        final String _tmpSpamIgnoreReason = _cursor.isNull(_cursorIndexOfSpamIgnoreReason) ? null : _cursor.getString(_cursorIndexOfSpamIgnoreReason);
        final String _tmpSpamMailType = _cursor.isNull(_cursorIndexOfSpamMailType) ? null : _cursor.getString(_cursorIndexOfSpamMailType);
        final MessageUiModel _item = new MessageUiModel(_tmpId,_tmpFolderId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpSummary,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpContent,_tmpIsRead,_tmpSystem,_tmpReplyed,_tmpPopRead,_tmpSize,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra,_tmpSuspiciousSpam,_tmpSpamIgnoreReason,_tmpSpamMailType);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbMessageList getMessageByTid(final String tid) {
    final String _sql = "SELECT \n"
        + "                id,flagged,received_date,sent_date,modified_date,subject,fid,tid,defer,defer_notice,summary,size,\n"
        + "                from_address,to_address,cc_address,bcc_address,is_read,system,replied,pop_read,\n"
        + "                threads_id,real_sender,real_forwarder,extra_data,tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "             FROM message WHERE tid=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tid);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
      final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
      final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
      final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
      final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
      final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
      final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
      final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
      final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
      final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
      final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
      final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
      final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
      final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
      final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
      final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
      final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
      final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
      final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
      final DbMessageList _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
        final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
        final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
        final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
        final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
        final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
        final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
        final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
        final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
        final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
        final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
        final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
        final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
        final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
        final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
        final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
        final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
        final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
        final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
        final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
        final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
        final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
        final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
        final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
        final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
        final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
        final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
        final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
        final DbMessageList _item = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MessageWithAttachment getMessageWithAttachment(final String mailId) {
    final String _sql = "SELECT \n"
        + "                id,fid,flagged,received_date,sent_date,modified_date,subject,summary,from_address,\n"
        + "                to_address,cc_address,bcc_address,content,is_read,system,replied,pop_read,size,\n"
        + "                threads_id,real_sender,real_forwarder,extra_data,tag_list,tid,defer_handle,defer,defer_notice,\n"
        + "                preferred,sent_mail_id,compose_extra,suspicious_spam,spam_as_ignore_reason,spam_as_mail_type\n"
        + "             FROM message WHERE id=(?) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mailId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mailId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
        final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
        final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
        final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
        final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
        final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
        final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
        final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
        final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
        final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
        final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
        final int _cursorIndexOfReplyed = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
        final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
        final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
        final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
        final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
        final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
        final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
        final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
        final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
        final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
        final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
        final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
        final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
        final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
        final int _cursorIndexOfSuspiciousSpam = CursorUtil.getColumnIndexOrThrow(_cursor, "suspicious_spam");
        final int _cursorIndexOfSpamIgnoreReason = CursorUtil.getColumnIndexOrThrow(_cursor, "spam_as_ignore_reason");
        final int _cursorIndexOfSpamMailType = CursorUtil.getColumnIndexOrThrow(_cursor, "spam_as_mail_type");
        final HashMap<String, ArrayList<MailAttachment>> _collectionAttachments = new HashMap<String, ArrayList<MailAttachment>>();
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfId);
          if (!_collectionAttachments.containsKey(_tmpKey)) {
            _collectionAttachments.put(_tmpKey, new ArrayList<MailAttachment>());
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipmailAttachmentAscomNeteaseAndroidFlamingoMailDataDbEntityMailAttachment(_collectionAttachments);
        final MessageWithAttachment _result;
        if (_cursor.moveToFirst()) {
          final String _tmpId = _cursor.getString(_cursorIndexOfId);
          final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
          final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
          final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
          final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
          final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
          final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
          final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
          final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
          final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
          final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
          final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
          final String _tmpContent = _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent);
          final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
          final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
          final boolean _tmpReplyed = _cursor.getInt(_cursorIndexOfReplyed) != 0;
          final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
          final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
          final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
          final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
          final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
          final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
          final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
          final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
          final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
          final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
          final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
          final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
          final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
          final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
          final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
          final boolean _tmpSuspiciousSpam = _cursor.getInt(_cursorIndexOfSuspiciousSpam) != 0;
          final String _tmpSpamIgnoreReason = _cursor.isNull(_cursorIndexOfSpamIgnoreReason) ? null : _cursor.getString(_cursorIndexOfSpamIgnoreReason);
          final String _tmpSpamMailType = _cursor.isNull(_cursorIndexOfSpamMailType) ? null : _cursor.getString(_cursorIndexOfSpamMailType);
          final MessageUiModel _tmpMessage = new MessageUiModel(_tmpId,_tmpFolderId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpSummary,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpContent,_tmpIsRead,_tmpSystem,_tmpReplyed,_tmpPopRead,_tmpSize,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra,_tmpSuspiciousSpam,_tmpSpamIgnoreReason,_tmpSpamMailType);
          final ArrayList<MailAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
          final MessageWithAttachment _item = new MessageWithAttachment(_tmpMessage, _tmpAttachmentsCollection);
          _result = _item;
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteById(final String mailId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        if (mailId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, mailId);
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public DbMessageList getMessageByEmailAddress(final String address) {
    final String _sql = "\n"
        + "        SELECT \n"
        + "                id,flagged,received_date,sent_date,modified_date,subject,fid,tid,defer,defer_notice,summary,size,\n"
        + "                from_address,to_address,cc_address,bcc_address,is_read,system,replied,pop_read,\n"
        + "                threads_id,real_sender,real_forwarder,extra_data,tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "        FROM message  \n"
        + "        WHERE from_address LIKE '%'||(?)||'%'\n"
        + "        ORDER BY sent_date DESC \n"
        + "      \n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
      final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
      final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
      final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
      final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
      final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
      final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
      final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
      final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
      final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
      final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
      final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
      final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
      final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
      final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
      final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
      final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
      final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
      final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
      final DbMessageList _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
        final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
        final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
        final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
        final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
        final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
        final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
        final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
        final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
        final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
        final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
        final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
        final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
        final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
        final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
        final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
        final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
        final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
        final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
        final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
        final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
        final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
        final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
        final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
        final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
        final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
        final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
        final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
        final DbMessageList _item = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getTextContent(final List<String> id, final Continuation<? super List<IdAndTextContent>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n"
        + "        SELECT id,text_content FROM message WHERE id IN (");
    final int _inputSizeId = id.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeId);
    _stringBuilder.append(")\n"
        + "    ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSizeId;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : id) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<IdAndTextContent>>() {
      @Override
      public List<IdAndTextContent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTextContent = CursorUtil.getColumnIndexOrThrow(_cursor, "text_content");
          final List<IdAndTextContent> _result = new ArrayList<IdAndTextContent>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTextContent = _cursor.isNull(_cursorIndexOfTextContent) ? null : _cursor.getString(_cursorIndexOfTextContent);
            final IdAndTextContent _item = new IdAndTextContent(_tmpId,_tmpTextContent);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public int countNullOrEmptyContent(final String mailId) {
    final String _sql = "SELECT COUNT(*) FROM message WHERE id=(?) AND (content IS NULL OR trim(content)='')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mailId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mailId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        final Integer _item = _cursor.getInt(0);
        _result = _item;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getMessageByIdSus(final String mailId, final Continuation<? super DbMessageList> $completion) {
    final String _sql = "\n"
        + "        SELECT \n"
        + "                id,flagged,received_date,sent_date,modified_date,subject,fid,tid,defer,defer_notice,summary,size,\n"
        + "                from_address,to_address,cc_address,bcc_address,is_read,system,replied,pop_read,\n"
        + "                threads_id,real_sender,real_forwarder,extra_data,tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "        FROM message \n"
        + "        WHERE id=(?)\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mailId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mailId);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DbMessageList>() {
      @Override
      public DbMessageList call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
          final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
          final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
          final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
          final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
          final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
          final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
          final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
          final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
          final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
          final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
          final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
          final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
          final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
          final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
          final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
          final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
          final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
          final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
          final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
          final DbMessageList _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
            final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
            final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
            final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
            final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
            final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
            final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
            final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
            final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
            final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
            final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
            final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
            final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
            final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
            final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
            final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
            final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
            final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
            final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
            final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
            final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
            final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
            final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
            final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
            final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
            final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
            final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
            final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
            final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
            final DbMessageList _item = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
            _result = _item;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object listMessageByFolderIdPagingWithRed(final int folderId, final int offset, final int limit, final int label0, final Continuation<? super List<DbMessageWithAttachment>> $completion) {
    final String _sql = "\n"
        + "            SELECT \n"
        + "                id,flagged,received_date,sent_date,modified_date,subject,fid,tid,defer,defer_notice,summary,size,\n"
        + "                from_address,to_address,cc_address,bcc_address,is_read,system,replied,pop_read,\n"
        + "                threads_id,real_sender,real_forwarder,extra_data,tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "            FROM message \n"
        + "            WHERE fid=(?) AND flagged = (?)      \n"
        + "            ORDER BY sent_date DESC \n"
        + "            LIMIT (?) OFFSET (?)\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folderId);
    _argIndex++;
    _statement.bindLong(_argIndex, label0);
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DbMessageWithAttachment>>() {
      @Override
      public List<DbMessageWithAttachment> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
            final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
            final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
            final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
            final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
            final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
            final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
            final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
            final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
            final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
            final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
            final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
            final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
            final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
            final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
            final HashMap<String, ArrayList<MailAttachment>> _collectionAttachments = new HashMap<String, ArrayList<MailAttachment>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionAttachments.containsKey(_tmpKey)) {
                _collectionAttachments.put(_tmpKey, new ArrayList<MailAttachment>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmailAttachmentAscomNeteaseAndroidFlamingoMailDataDbEntityMailAttachment(_collectionAttachments);
            final List<DbMessageWithAttachment> _result = new ArrayList<DbMessageWithAttachment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _tmpId = _cursor.getString(_cursorIndexOfId);
              final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
              final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
              final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
              final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
              final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
              final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
              final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
              final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
              final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
              final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
              final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
              final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
              final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
              final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
              final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
              final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
              final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
              final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
              final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
              final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
              final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
              final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
              final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
              final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
              final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
              final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
              final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
              final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
              final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
              final DbMessageList _tmpMessage = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
              final ArrayList<MailAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
              final DbMessageWithAttachment _item = new DbMessageWithAttachment(_tmpMessage, _tmpAttachmentsCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object listMessageByFolderIdPagingWithRead(final int folderId, final int offset, final int limit, final boolean read, final Continuation<? super List<DbMessageWithAttachment>> $completion) {
    final String _sql = "\n"
        + "        SELECT \n"
        + "                id,flagged,received_date,sent_date,modified_date,subject,fid,tid,defer,defer_notice,summary,size,\n"
        + "                from_address,to_address,cc_address,bcc_address,is_read,system,replied,pop_read,\n"
        + "                threads_id,real_sender,real_forwarder,extra_data,tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "        FROM message \n"
        + "        WHERE fid=(?) AND is_read = (?)  \n"
        + "        ORDER BY sent_date DESC \n"
        + "        LIMIT (?) OFFSET (?)\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folderId);
    _argIndex++;
    _statement.bindLong(_argIndex, read ? 1 : 0);
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DbMessageWithAttachment>>() {
      @Override
      public List<DbMessageWithAttachment> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
            final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
            final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
            final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
            final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
            final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
            final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
            final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
            final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
            final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
            final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
            final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
            final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
            final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
            final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
            final HashMap<String, ArrayList<MailAttachment>> _collectionAttachments = new HashMap<String, ArrayList<MailAttachment>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionAttachments.containsKey(_tmpKey)) {
                _collectionAttachments.put(_tmpKey, new ArrayList<MailAttachment>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmailAttachmentAscomNeteaseAndroidFlamingoMailDataDbEntityMailAttachment(_collectionAttachments);
            final List<DbMessageWithAttachment> _result = new ArrayList<DbMessageWithAttachment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _tmpId = _cursor.getString(_cursorIndexOfId);
              final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
              final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
              final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
              final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
              final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
              final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
              final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
              final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
              final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
              final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
              final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
              final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
              final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
              final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
              final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
              final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
              final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
              final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
              final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
              final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
              final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
              final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
              final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
              final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
              final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
              final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
              final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
              final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
              final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
              final DbMessageList _tmpMessage = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
              final ArrayList<MailAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
              final DbMessageWithAttachment _item = new DbMessageWithAttachment(_tmpMessage, _tmpAttachmentsCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object listMessageByFolderIdPagingPriority(final int folderId, final int offset, final int limit, final Continuation<? super List<DbMessageWithAttachment>> $completion) {
    final String _sql = "\n"
        + "        SELECT \n"
        + "                id,flagged,received_date,sent_date,modified_date,subject,fid,tid,defer,defer_notice,summary,size,\n"
        + "                from_address,to_address,cc_address,bcc_address,is_read,system,replied,pop_read,\n"
        + "                threads_id,real_sender,real_forwarder,extra_data,tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "        FROM message \n"
        + "        WHERE (fid=(?)) AND (preferred=0)\n"
        + "        ORDER BY sent_date DESC \n"
        + "        LIMIT (?) OFFSET (?)\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folderId);
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DbMessageWithAttachment>>() {
      @Override
      public List<DbMessageWithAttachment> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
            final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
            final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
            final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
            final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
            final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
            final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
            final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
            final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
            final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
            final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
            final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
            final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
            final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
            final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
            final HashMap<String, ArrayList<MailAttachment>> _collectionAttachments = new HashMap<String, ArrayList<MailAttachment>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionAttachments.containsKey(_tmpKey)) {
                _collectionAttachments.put(_tmpKey, new ArrayList<MailAttachment>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmailAttachmentAscomNeteaseAndroidFlamingoMailDataDbEntityMailAttachment(_collectionAttachments);
            final List<DbMessageWithAttachment> _result = new ArrayList<DbMessageWithAttachment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _tmpId = _cursor.getString(_cursorIndexOfId);
              final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
              final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
              final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
              final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
              final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
              final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
              final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
              final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
              final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
              final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
              final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
              final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
              final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
              final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
              final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
              final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
              final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
              final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
              final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
              final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
              final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
              final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
              final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
              final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
              final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
              final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
              final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
              final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
              final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
              final DbMessageList _tmpMessage = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
              final ArrayList<MailAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
              final DbMessageWithAttachment _item = new DbMessageWithAttachment(_tmpMessage, _tmpAttachmentsCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object listMessageByFolderIdPaging(final int folderId, final int offset, final int limit, final Continuation<? super List<DbMessageWithAttachment>> $completion) {
    final String _sql = "\n"
        + "        SELECT \n"
        + "                id,flagged,received_date,sent_date,modified_date,subject,fid,tid,defer,defer_notice,summary,size,\n"
        + "                from_address,to_address,cc_address,bcc_address,is_read,system,replied,pop_read,\n"
        + "                threads_id,real_sender,real_forwarder,extra_data,tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "        FROM message \n"
        + "        WHERE fid=(?) \n"
        + "        ORDER BY sent_date DESC \n"
        + "        LIMIT (?) OFFSET (?)\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folderId);
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DbMessageWithAttachment>>() {
      @Override
      public List<DbMessageWithAttachment> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
            final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
            final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
            final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
            final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
            final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
            final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
            final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
            final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
            final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
            final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
            final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
            final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
            final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
            final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
            final HashMap<String, ArrayList<MailAttachment>> _collectionAttachments = new HashMap<String, ArrayList<MailAttachment>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionAttachments.containsKey(_tmpKey)) {
                _collectionAttachments.put(_tmpKey, new ArrayList<MailAttachment>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmailAttachmentAscomNeteaseAndroidFlamingoMailDataDbEntityMailAttachment(_collectionAttachments);
            final List<DbMessageWithAttachment> _result = new ArrayList<DbMessageWithAttachment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _tmpId = _cursor.getString(_cursorIndexOfId);
              final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
              final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
              final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
              final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
              final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
              final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
              final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
              final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
              final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
              final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
              final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
              final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
              final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
              final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
              final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
              final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
              final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
              final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
              final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
              final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
              final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
              final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
              final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
              final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
              final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
              final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
              final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
              final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
              final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
              final DbMessageList _tmpMessage = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
              final ArrayList<MailAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
              final DbMessageWithAttachment _item = new DbMessageWithAttachment(_tmpMessage, _tmpAttachmentsCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public List<DbMessageWithAttachment> listMessageByFolderId(final int folderId, final int offset, final int limit) {
    final String _sql = "\n"
        + "        SELECT \n"
        + "                id,flagged,received_date,sent_date,modified_date,subject,fid,tid,defer,defer_notice,summary,size,\n"
        + "                from_address,to_address,cc_address,bcc_address,is_read,system,replied,pop_read,\n"
        + "                threads_id,real_sender,real_forwarder,extra_data,tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "        FROM message  \n"
        + "        WHERE fid=(?) \n"
        + "        ORDER BY sent_date DESC \n"
        + "        LIMIT (?) OFFSET (?)\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folderId);
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
        final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
        final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
        final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
        final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
        final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
        final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
        final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
        final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
        final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
        final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
        final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
        final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
        final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
        final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
        final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
        final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
        final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
        final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
        final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
        final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
        final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
        final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
        final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
        final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
        final HashMap<String, ArrayList<MailAttachment>> _collectionAttachments = new HashMap<String, ArrayList<MailAttachment>>();
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfId);
          if (!_collectionAttachments.containsKey(_tmpKey)) {
            _collectionAttachments.put(_tmpKey, new ArrayList<MailAttachment>());
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipmailAttachmentAscomNeteaseAndroidFlamingoMailDataDbEntityMailAttachment(_collectionAttachments);
        final List<DbMessageWithAttachment> _result = new ArrayList<DbMessageWithAttachment>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final String _tmpId = _cursor.getString(_cursorIndexOfId);
          final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
          final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
          final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
          final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
          final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
          final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
          final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
          final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
          final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
          final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
          final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
          final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
          final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
          final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
          final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
          final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
          final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
          final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
          final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
          final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
          final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
          final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
          final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
          final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
          final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
          final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
          final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
          final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
          final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
          final DbMessageList _tmpMessage = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
          final ArrayList<MailAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
          final DbMessageWithAttachment _item = new DbMessageWithAttachment(_tmpMessage, _tmpAttachmentsCollection);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DbMessageWithAttachment> listMessageByFolderId(final int folderId) {
    final String _sql = "\n"
        + "        SELECT \n"
        + "                id,flagged,received_date,sent_date,modified_date,subject,fid,tid,defer,defer_notice,summary,size,\n"
        + "                from_address,to_address,cc_address,bcc_address,is_read,system,replied,pop_read,\n"
        + "                threads_id,real_sender,real_forwarder,extra_data,tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "        FROM message \n"
        + "        WHERE fid=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folderId);
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
        final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
        final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
        final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
        final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
        final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
        final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
        final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
        final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
        final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
        final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
        final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
        final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
        final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
        final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
        final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
        final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
        final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
        final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
        final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
        final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
        final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
        final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
        final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
        final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
        final HashMap<String, ArrayList<MailAttachment>> _collectionAttachments = new HashMap<String, ArrayList<MailAttachment>>();
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfId);
          if (!_collectionAttachments.containsKey(_tmpKey)) {
            _collectionAttachments.put(_tmpKey, new ArrayList<MailAttachment>());
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipmailAttachmentAscomNeteaseAndroidFlamingoMailDataDbEntityMailAttachment(_collectionAttachments);
        final List<DbMessageWithAttachment> _result = new ArrayList<DbMessageWithAttachment>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final String _tmpId = _cursor.getString(_cursorIndexOfId);
          final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
          final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
          final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
          final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
          final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
          final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
          final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
          final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
          final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
          final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
          final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
          final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
          final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
          final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
          final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
          final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
          final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
          final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
          final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
          final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
          final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
          final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
          final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
          final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
          final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
          final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
          final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
          final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
          final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
          final DbMessageList _tmpMessage = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
          final ArrayList<MailAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
          final DbMessageWithAttachment _item = new DbMessageWithAttachment(_tmpMessage, _tmpAttachmentsCollection);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object listMessageIdByFolderId(final int folderId, final int flagged, final Integer preferred, final Continuation<? super List<String>> $completion) {
    final String _sql = "\n"
        + "        SELECT id\n"
        + "        FROM message \n"
        + "        WHERE fid=(?) AND flagged=(?) AND ((?) IS NULL OR preferred=(?))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folderId);
    _argIndex++;
    _statement.bindLong(_argIndex, flagged);
    _argIndex++;
    if (preferred == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, preferred);
    }
    _argIndex++;
    if (preferred == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, preferred);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item = _cursor.isNull(0) ? null : _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object listMessageByThreadsId(final String threadsId, final Continuation<? super List<DbMessageWithAttachment>> $completion) {
    final String _sql = "\n"
        + "        SELECT \n"
        + "                id,flagged,received_date,sent_date,modified_date,subject,fid,tid,defer,defer_notice,summary,size,\n"
        + "                from_address,to_address,cc_address,bcc_address,is_read,system,replied,pop_read,\n"
        + "                threads_id,real_sender,real_forwarder,extra_data,tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "        FROM message  \n"
        + "        WHERE threads_id=(?) ORDER BY sent_date DESC\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (threadsId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadsId);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DbMessageWithAttachment>>() {
      @Override
      public List<DbMessageWithAttachment> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
            final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
            final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
            final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
            final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
            final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
            final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
            final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
            final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
            final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
            final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
            final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
            final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
            final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
            final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
            final HashMap<String, ArrayList<MailAttachment>> _collectionAttachments = new HashMap<String, ArrayList<MailAttachment>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionAttachments.containsKey(_tmpKey)) {
                _collectionAttachments.put(_tmpKey, new ArrayList<MailAttachment>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmailAttachmentAscomNeteaseAndroidFlamingoMailDataDbEntityMailAttachment(_collectionAttachments);
            final List<DbMessageWithAttachment> _result = new ArrayList<DbMessageWithAttachment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _tmpId = _cursor.getString(_cursorIndexOfId);
              final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
              final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
              final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
              final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
              final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
              final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
              final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
              final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
              final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
              final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
              final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
              final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
              final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
              final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
              final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
              final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
              final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
              final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
              final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
              final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
              final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
              final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
              final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
              final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
              final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
              final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
              final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
              final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
              final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
              final DbMessageList _tmpMessage = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
              final ArrayList<MailAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
              final DbMessageWithAttachment _item = new DbMessageWithAttachment(_tmpMessage, _tmpAttachmentsCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public List<DbMessageWithAttachment> listMessageWithAttachment(final int folderId) {
    final String _sql = "\n"
        + "        SELECT \n"
        + "                id,flagged,received_date,sent_date,modified_date,subject,fid,tid,defer,defer_notice,summary,size,\n"
        + "                from_address,to_address,cc_address,bcc_address,is_read,system,replied,pop_read,\n"
        + "                threads_id,real_sender,real_forwarder,extra_data,tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "        FROM message  \n"
        + "        WHERE fid=(?) ORDER BY sent_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folderId);
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
        final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
        final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
        final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
        final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
        final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
        final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
        final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
        final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
        final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
        final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
        final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
        final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
        final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
        final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
        final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
        final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
        final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
        final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
        final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
        final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
        final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
        final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
        final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
        final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
        final HashMap<String, ArrayList<MailAttachment>> _collectionAttachments = new HashMap<String, ArrayList<MailAttachment>>();
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfId);
          if (!_collectionAttachments.containsKey(_tmpKey)) {
            _collectionAttachments.put(_tmpKey, new ArrayList<MailAttachment>());
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipmailAttachmentAscomNeteaseAndroidFlamingoMailDataDbEntityMailAttachment(_collectionAttachments);
        final List<DbMessageWithAttachment> _result = new ArrayList<DbMessageWithAttachment>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final String _tmpId = _cursor.getString(_cursorIndexOfId);
          final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
          final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
          final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
          final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
          final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
          final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
          final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
          final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
          final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
          final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
          final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
          final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
          final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
          final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
          final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
          final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
          final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
          final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
          final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
          final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
          final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
          final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
          final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
          final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
          final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
          final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
          final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
          final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
          final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
          final DbMessageList _tmpMessage = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
          final ArrayList<MailAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
          final DbMessageWithAttachment _item = new DbMessageWithAttachment(_tmpMessage, _tmpAttachmentsCollection);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object listMessageByIds(final List<String> ids, final Continuation<? super List<DbMessageList>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n"
        + "        SELECT \n"
        + "                id,flagged,received_date,sent_date,modified_date,subject,fid,tid,defer,defer_notice,summary,size,\n"
        + "                from_address,to_address,cc_address,bcc_address,is_read,system,replied,pop_read,\n"
        + "                threads_id,real_sender,real_forwarder,extra_data,tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "        FROM message \n"
        + "        WHERE id IN (");
    final int _inputSizeIds = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeIds);
    _stringBuilder.append(") ORDER BY sent_date DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSizeIds;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DbMessageList>>() {
      @Override
      public List<DbMessageList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
          final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
          final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
          final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
          final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
          final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
          final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
          final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
          final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
          final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
          final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
          final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
          final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
          final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
          final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
          final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
          final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
          final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
          final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
          final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
          final List<DbMessageList> _result = new ArrayList<DbMessageList>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
            final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
            final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
            final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
            final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
            final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
            final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
            final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
            final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
            final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
            final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
            final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
            final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
            final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
            final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
            final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
            final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
            final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
            final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
            final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
            final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
            final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
            final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
            final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
            final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
            final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
            final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
            final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
            final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
            final DbMessageList _item = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object listMessageByTag(final String tagName, final Continuation<? super List<DbMessageList>> $completion) {
    final String _sql = "\n"
        + "            SELECT \n"
        + "                message.id,flagged,received_date,sent_date,modified_date,message.subject,fid,tid,\n"
        + "                defer,defer_notice,message.summary,message.from_address,message.to_address,message.cc_address,\n"
        + "                message.bcc_address,is_read,system,replied,pop_read,threads_id,real_sender,size,\n"
        + "                real_forwarder,extra_data,message.tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "            FROM message\n"
        + "            JOIN message_fts ON message.id = message_fts.id\n"
        + "            WHERE message_fts.tag_list MATCH (?)\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tagName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tagName);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DbMessageList>>() {
      @Override
      public List<DbMessageList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
          final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
          final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
          final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
          final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
          final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
          final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
          final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
          final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
          final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
          final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
          final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
          final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
          final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
          final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
          final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
          final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
          final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
          final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
          final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
          final List<DbMessageList> _result = new ArrayList<DbMessageList>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
            final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
            final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
            final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
            final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
            final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
            final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
            final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
            final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
            final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
            final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
            final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
            final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
            final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
            final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
            final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
            final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
            final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
            final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
            final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
            final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
            final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
            final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
            final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
            final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
            final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
            final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
            final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
            final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
            final DbMessageList _item = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object listMessageByTagPaging(final String tagName, final int limit, final int offset, final Continuation<? super List<DbMessageList>> $completion) {
    final String _sql = "\n"
        + "            SELECT \n"
        + "                message.id,flagged,received_date,sent_date,modified_date,message.subject,fid,tid,\n"
        + "                defer,defer_notice,message.summary,message.from_address,message.to_address,message.cc_address,\n"
        + "                message.bcc_address,is_read,system,replied,pop_read,threads_id,real_sender,size,\n"
        + "                real_forwarder,extra_data,message.tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "            FROM message\n"
        + "            JOIN message_fts ON message.id = message_fts.id\n"
        + "            WHERE message_fts.tag_list MATCH (?)\n"
        + "            ORDER BY sent_date DESC \n"
        + "            LIMIT (?) OFFSET (?) \n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (tagName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tagName);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DbMessageList>>() {
      @Override
      public List<DbMessageList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
          final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
          final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
          final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
          final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
          final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
          final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
          final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
          final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
          final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
          final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
          final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
          final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
          final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
          final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
          final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
          final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
          final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
          final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
          final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
          final List<DbMessageList> _result = new ArrayList<DbMessageList>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
            final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
            final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
            final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
            final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
            final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
            final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
            final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
            final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
            final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
            final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
            final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
            final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
            final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
            final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
            final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
            final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
            final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
            final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
            final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
            final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
            final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
            final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
            final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
            final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
            final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
            final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
            final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
            final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
            final DbMessageList _item = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object listMessagePagingWithRead(final int offset, final int limit, final boolean read, final Continuation<? super List<DbMessageWithAttachment>> $completion) {
    final String _sql = "\n"
        + "        SELECT \n"
        + "                id,flagged,received_date,sent_date,modified_date,subject,fid,tid,defer,defer_notice,summary,size,\n"
        + "                from_address,to_address,cc_address,bcc_address,is_read,system,replied,pop_read,\n"
        + "                threads_id,real_sender,real_forwarder,extra_data,tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "        FROM message \n"
        + "        WHERE is_read = (?)  \n"
        + "        ORDER BY sent_date DESC \n"
        + "        LIMIT (?) OFFSET (?)\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, read ? 1 : 0);
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DbMessageWithAttachment>>() {
      @Override
      public List<DbMessageWithAttachment> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
            final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
            final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
            final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
            final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
            final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
            final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
            final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
            final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
            final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
            final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
            final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
            final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
            final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
            final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
            final HashMap<String, ArrayList<MailAttachment>> _collectionAttachments = new HashMap<String, ArrayList<MailAttachment>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionAttachments.containsKey(_tmpKey)) {
                _collectionAttachments.put(_tmpKey, new ArrayList<MailAttachment>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmailAttachmentAscomNeteaseAndroidFlamingoMailDataDbEntityMailAttachment(_collectionAttachments);
            final List<DbMessageWithAttachment> _result = new ArrayList<DbMessageWithAttachment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _tmpId = _cursor.getString(_cursorIndexOfId);
              final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
              final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
              final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
              final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
              final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
              final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
              final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
              final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
              final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
              final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
              final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
              final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
              final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
              final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
              final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
              final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
              final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
              final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
              final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
              final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
              final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
              final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
              final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
              final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
              final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
              final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
              final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
              final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
              final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
              final DbMessageList _tmpMessage = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
              final ArrayList<MailAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
              final DbMessageWithAttachment _item = new DbMessageWithAttachment(_tmpMessage, _tmpAttachmentsCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object listMessageFlag(final int offset, final int limit, final int label0, final Continuation<? super List<DbMessageWithAttachment>> $completion) {
    final String _sql = "\n"
        + "        SELECT \n"
        + "                id,flagged,received_date,sent_date,modified_date,subject,fid,tid,defer,defer_notice,summary,size,\n"
        + "                from_address,to_address,cc_address,bcc_address,is_read,system,replied,pop_read,\n"
        + "                threads_id,real_sender,real_forwarder,extra_data,tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "        FROM message \n"
        + "        WHERE flagged = (?)  \n"
        + "        ORDER BY sent_date DESC \n"
        + "        LIMIT (?) OFFSET (?)\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, label0);
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DbMessageWithAttachment>>() {
      @Override
      public List<DbMessageWithAttachment> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
            final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
            final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
            final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
            final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
            final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
            final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
            final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
            final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
            final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
            final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
            final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
            final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
            final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
            final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
            final HashMap<String, ArrayList<MailAttachment>> _collectionAttachments = new HashMap<String, ArrayList<MailAttachment>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionAttachments.containsKey(_tmpKey)) {
                _collectionAttachments.put(_tmpKey, new ArrayList<MailAttachment>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmailAttachmentAscomNeteaseAndroidFlamingoMailDataDbEntityMailAttachment(_collectionAttachments);
            final List<DbMessageWithAttachment> _result = new ArrayList<DbMessageWithAttachment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _tmpId = _cursor.getString(_cursorIndexOfId);
              final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
              final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
              final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
              final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
              final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
              final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
              final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
              final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
              final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
              final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
              final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
              final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
              final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
              final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
              final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
              final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
              final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
              final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
              final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
              final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
              final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
              final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
              final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
              final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
              final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
              final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
              final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
              final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
              final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
              final DbMessageList _tmpMessage = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
              final ArrayList<MailAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
              final DbMessageWithAttachment _item = new DbMessageWithAttachment(_tmpMessage, _tmpAttachmentsCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object searchFts(final String keyword, final int offset, final int limit, final List<Integer> fids, final Continuation<? super List<DbMessageWithAttachment>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n"
        + "            SELECT \n"
        + "                message.id,flagged,received_date,sent_date,modified_date,message.subject,fid,tid,\n"
        + "                defer,defer_notice,message.summary,message.from_address,message.to_address,message.cc_address,\n"
        + "                message.bcc_address,is_read,system,replied,pop_read,threads_id,real_sender,size,\n"
        + "                real_forwarder,extra_data,message.tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "            FROM message\n"
        + "            JOIN message_fts ON message.id = message_fts.id\n"
        + "            WHERE fid IN (");
    final int _inputSizeFids = fids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeFids);
    _stringBuilder.append(") AND message_fts MATCH (?)\n"
        + "            ORDER BY sent_date DESC \n"
        + "            LIMIT (?) OFFSET (?) \n"
        + "    ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSizeFids;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : fids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DbMessageWithAttachment>>() {
      @Override
      public List<DbMessageWithAttachment> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
            final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
            final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
            final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
            final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
            final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
            final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
            final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
            final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
            final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
            final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
            final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
            final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
            final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
            final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
            final HashMap<String, ArrayList<MailAttachment>> _collectionAttachments = new HashMap<String, ArrayList<MailAttachment>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionAttachments.containsKey(_tmpKey)) {
                _collectionAttachments.put(_tmpKey, new ArrayList<MailAttachment>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmailAttachmentAscomNeteaseAndroidFlamingoMailDataDbEntityMailAttachment(_collectionAttachments);
            final List<DbMessageWithAttachment> _result = new ArrayList<DbMessageWithAttachment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _tmpId = _cursor.getString(_cursorIndexOfId);
              final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
              final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
              final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
              final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
              final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
              final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
              final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
              final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
              final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
              final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
              final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
              final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
              final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
              final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
              final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
              final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
              final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
              final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
              final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
              final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
              final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
              final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
              final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
              final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
              final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
              final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
              final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
              final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
              final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
              final DbMessageList _tmpMessage = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
              final ArrayList<MailAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
              final DbMessageWithAttachment _item = new DbMessageWithAttachment(_tmpMessage, _tmpAttachmentsCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object searchFromRelation(final String keyword, final int offset, final int limit, final List<Integer> fids, final Continuation<? super List<DbMessageWithAttachment>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n"
        + "            SELECT \n"
        + "                message.id,flagged,received_date,sent_date,modified_date,message.subject,fid,tid,\n"
        + "                defer,defer_notice,message.summary,message.from_address,message.to_address,message.cc_address,\n"
        + "                message.bcc_address,is_read,system,replied,pop_read,threads_id,real_sender,size,\n"
        + "                real_forwarder,extra_data,message.tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "            FROM message  \n"
        + "            JOIN message_fts ON message_fts.id=message.id\n"
        + "            WHERE fid in (");
    final int _inputSizeFids = fids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeFids);
    _stringBuilder.append(") AND message_fts.s_from match (?)  \n"
        + "            ORDER BY sent_date DESC \n"
        + "            LIMIT (?) OFFSET (?) \n"
        + "        ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSizeFids;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : fids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DbMessageWithAttachment>>() {
      @Override
      public List<DbMessageWithAttachment> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
            final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
            final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
            final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
            final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
            final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
            final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
            final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
            final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
            final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
            final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
            final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
            final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
            final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
            final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
            final HashMap<String, ArrayList<MailAttachment>> _collectionAttachments = new HashMap<String, ArrayList<MailAttachment>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionAttachments.containsKey(_tmpKey)) {
                _collectionAttachments.put(_tmpKey, new ArrayList<MailAttachment>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmailAttachmentAscomNeteaseAndroidFlamingoMailDataDbEntityMailAttachment(_collectionAttachments);
            final List<DbMessageWithAttachment> _result = new ArrayList<DbMessageWithAttachment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _tmpId = _cursor.getString(_cursorIndexOfId);
              final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
              final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
              final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
              final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
              final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
              final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
              final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
              final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
              final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
              final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
              final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
              final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
              final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
              final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
              final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
              final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
              final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
              final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
              final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
              final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
              final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
              final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
              final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
              final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
              final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
              final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
              final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
              final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
              final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
              final DbMessageList _tmpMessage = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
              final ArrayList<MailAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
              final DbMessageWithAttachment _item = new DbMessageWithAttachment(_tmpMessage, _tmpAttachmentsCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object searchContentFts(final String keyword, final int offset, final int limit, final List<Integer> fids, final Continuation<? super List<DbMessageWithAttachment>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n"
        + "            SELECT \n"
        + "                message.id,flagged,received_date,sent_date,modified_date,message.subject,fid,tid,\n"
        + "                defer,defer_notice,message.summary,message.from_address,message.to_address,message.cc_address,\n"
        + "                message.bcc_address,is_read,system,replied,pop_read,threads_id,real_sender,size,\n"
        + "                real_forwarder,extra_data,message.tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "            FROM message\n"
        + "            JOIN message_fts ON message.id = message_fts.id\n"
        + "            WHERE fid IN (");
    final int _inputSizeFids = fids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeFids);
    _stringBuilder.append(") AND message_fts.text_content MATCH (?)\n"
        + "            ORDER BY sent_date DESC \n"
        + "            LIMIT (?) OFFSET (?) \n"
        + "    ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSizeFids;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : fids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DbMessageWithAttachment>>() {
      @Override
      public List<DbMessageWithAttachment> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
            final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
            final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
            final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
            final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
            final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
            final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
            final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
            final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
            final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
            final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
            final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
            final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
            final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
            final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
            final HashMap<String, ArrayList<MailAttachment>> _collectionAttachments = new HashMap<String, ArrayList<MailAttachment>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionAttachments.containsKey(_tmpKey)) {
                _collectionAttachments.put(_tmpKey, new ArrayList<MailAttachment>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmailAttachmentAscomNeteaseAndroidFlamingoMailDataDbEntityMailAttachment(_collectionAttachments);
            final List<DbMessageWithAttachment> _result = new ArrayList<DbMessageWithAttachment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _tmpId = _cursor.getString(_cursorIndexOfId);
              final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
              final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
              final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
              final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
              final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
              final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
              final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
              final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
              final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
              final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
              final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
              final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
              final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
              final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
              final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
              final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
              final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
              final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
              final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
              final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
              final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
              final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
              final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
              final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
              final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
              final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
              final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
              final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
              final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
              final DbMessageList _tmpMessage = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
              final ArrayList<MailAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
              final DbMessageWithAttachment _item = new DbMessageWithAttachment(_tmpMessage, _tmpAttachmentsCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object searchSubject(final String keyword, final int offset, final int limit, final List<Integer> fids, final Continuation<? super List<DbMessageWithAttachment>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n"
        + "            SELECT \n"
        + "                message.id,flagged,received_date,sent_date,modified_date,message.subject,fid,tid,\n"
        + "                defer,defer_notice,message.summary,message.from_address,message.to_address,message.cc_address,\n"
        + "                message.bcc_address,is_read,system,replied,pop_read,threads_id,real_sender,size,\n"
        + "                real_forwarder,extra_data,message.tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "            FROM message\n"
        + "            JOIN message_fts ON message.id = message_fts.id\n"
        + "            WHERE fid IN (");
    final int _inputSizeFids = fids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeFids);
    _stringBuilder.append(") AND message_fts.subject MATCH (?)\n"
        + "            ORDER BY sent_date DESC \n"
        + "            LIMIT (?) OFFSET (?) \n"
        + "        ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSizeFids;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : fids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DbMessageWithAttachment>>() {
      @Override
      public List<DbMessageWithAttachment> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
            final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
            final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
            final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
            final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
            final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
            final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
            final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
            final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
            final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
            final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
            final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
            final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
            final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
            final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
            final HashMap<String, ArrayList<MailAttachment>> _collectionAttachments = new HashMap<String, ArrayList<MailAttachment>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionAttachments.containsKey(_tmpKey)) {
                _collectionAttachments.put(_tmpKey, new ArrayList<MailAttachment>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmailAttachmentAscomNeteaseAndroidFlamingoMailDataDbEntityMailAttachment(_collectionAttachments);
            final List<DbMessageWithAttachment> _result = new ArrayList<DbMessageWithAttachment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _tmpId = _cursor.getString(_cursorIndexOfId);
              final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
              final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
              final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
              final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
              final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
              final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
              final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
              final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
              final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
              final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
              final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
              final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
              final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
              final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
              final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
              final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
              final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
              final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
              final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
              final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
              final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
              final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
              final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
              final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
              final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
              final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
              final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
              final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
              final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
              final DbMessageList _tmpMessage = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
              final ArrayList<MailAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
              final DbMessageWithAttachment _item = new DbMessageWithAttachment(_tmpMessage, _tmpAttachmentsCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object searchToRelation(final String keyword, final int offset, final int limit, final List<Integer> fids, final Continuation<? super List<DbMessageWithAttachment>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n"
        + "            SELECT \n"
        + "                message.id,flagged,received_date,sent_date,modified_date,message.subject,fid,tid,\n"
        + "                defer,defer_notice,message.summary,message.from_address,message.to_address,message.cc_address,\n"
        + "                message.bcc_address,is_read,system,replied,pop_read,threads_id,real_sender,size,\n"
        + "                real_forwarder,extra_data,message.tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "            FROM message  \n"
        + "            JOIN message_fts ON message_fts.id=message.id\n"
        + "            WHERE fid in (");
    final int _inputSizeFids = fids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeFids);
    _stringBuilder.append(") AND message_fts.s_to MATCH (?)  \n"
        + "            ORDER BY sent_date DESC \n"
        + "            LIMIT (?) OFFSET (?) \n"
        + "        ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSizeFids;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : fids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DbMessageWithAttachment>>() {
      @Override
      public List<DbMessageWithAttachment> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
            final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
            final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
            final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
            final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
            final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
            final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
            final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
            final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
            final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
            final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
            final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
            final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
            final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
            final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
            final HashMap<String, ArrayList<MailAttachment>> _collectionAttachments = new HashMap<String, ArrayList<MailAttachment>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionAttachments.containsKey(_tmpKey)) {
                _collectionAttachments.put(_tmpKey, new ArrayList<MailAttachment>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmailAttachmentAscomNeteaseAndroidFlamingoMailDataDbEntityMailAttachment(_collectionAttachments);
            final List<DbMessageWithAttachment> _result = new ArrayList<DbMessageWithAttachment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _tmpId = _cursor.getString(_cursorIndexOfId);
              final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
              final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
              final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
              final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
              final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
              final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
              final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
              final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
              final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
              final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
              final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
              final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
              final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
              final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
              final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
              final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
              final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
              final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
              final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
              final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
              final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
              final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
              final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
              final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
              final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
              final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
              final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
              final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
              final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
              final DbMessageList _tmpMessage = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
              final ArrayList<MailAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
              final DbMessageWithAttachment _item = new DbMessageWithAttachment(_tmpMessage, _tmpAttachmentsCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object searchReceiver(final String keyword, final int offset, final int limit, final List<Integer> fids, final Continuation<? super List<DbMessageWithAttachment>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n"
        + "            SELECT \n"
        + "                message.id,flagged,received_date,sent_date,modified_date,message.subject,fid,tid,\n"
        + "                defer,defer_notice,message.summary,message.from_address,message.to_address,message.cc_address,\n"
        + "                message.bcc_address,is_read,system,replied,pop_read,threads_id,real_sender,size,\n"
        + "                real_forwarder,extra_data,message.tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "            FROM message\n"
        + "            JOIN message_fts ON message.id = message_fts.id\n"
        + "            WHERE fid IN (");
    final int _inputSizeFids = fids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeFids);
    _stringBuilder.append(") AND message_fts.s_to MATCH (?)\n"
        + "            ORDER BY sent_date DESC \n"
        + "            LIMIT (?) OFFSET (?) \n"
        + "        ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSizeFids;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : fids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DbMessageWithAttachment>>() {
      @Override
      public List<DbMessageWithAttachment> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
            final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
            final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
            final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
            final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
            final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
            final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
            final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
            final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
            final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
            final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
            final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
            final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
            final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
            final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
            final HashMap<String, ArrayList<MailAttachment>> _collectionAttachments = new HashMap<String, ArrayList<MailAttachment>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionAttachments.containsKey(_tmpKey)) {
                _collectionAttachments.put(_tmpKey, new ArrayList<MailAttachment>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmailAttachmentAscomNeteaseAndroidFlamingoMailDataDbEntityMailAttachment(_collectionAttachments);
            final List<DbMessageWithAttachment> _result = new ArrayList<DbMessageWithAttachment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _tmpId = _cursor.getString(_cursorIndexOfId);
              final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
              final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
              final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
              final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
              final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
              final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
              final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
              final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
              final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
              final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
              final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
              final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
              final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
              final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
              final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
              final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
              final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
              final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
              final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
              final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
              final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
              final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
              final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
              final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
              final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
              final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
              final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
              final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
              final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
              final DbMessageList _tmpMessage = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
              final ArrayList<MailAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
              final DbMessageWithAttachment _item = new DbMessageWithAttachment(_tmpMessage, _tmpAttachmentsCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object searchSent(final String keyword, final int offset, final int limit, final List<Integer> fids, final Continuation<? super List<DbMessageWithAttachment>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n"
        + "            SELECT \n"
        + "                message.id,flagged,received_date,sent_date,modified_date,message.subject,fid,tid,\n"
        + "                defer,defer_notice,message.summary,message.from_address,message.to_address,message.cc_address,\n"
        + "                message.bcc_address,is_read,system,replied,pop_read,threads_id,real_sender,size,\n"
        + "                real_forwarder,extra_data,message.tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "            FROM message\n"
        + "            JOIN message_fts ON message.id = message_fts.id\n"
        + "            WHERE fid IN (");
    final int _inputSizeFids = fids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeFids);
    _stringBuilder.append(") AND message_fts.s_from MATCH (?)\n"
        + "            ORDER BY sent_date DESC \n"
        + "            LIMIT (?) OFFSET (?) \n"
        + "        ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSizeFids;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : fids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DbMessageWithAttachment>>() {
      @Override
      public List<DbMessageWithAttachment> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
            final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
            final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
            final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
            final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
            final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
            final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
            final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
            final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
            final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
            final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
            final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
            final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
            final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
            final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
            final HashMap<String, ArrayList<MailAttachment>> _collectionAttachments = new HashMap<String, ArrayList<MailAttachment>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionAttachments.containsKey(_tmpKey)) {
                _collectionAttachments.put(_tmpKey, new ArrayList<MailAttachment>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmailAttachmentAscomNeteaseAndroidFlamingoMailDataDbEntityMailAttachment(_collectionAttachments);
            final List<DbMessageWithAttachment> _result = new ArrayList<DbMessageWithAttachment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _tmpId = _cursor.getString(_cursorIndexOfId);
              final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
              final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
              final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
              final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
              final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
              final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
              final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
              final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
              final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
              final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
              final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
              final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
              final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
              final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
              final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
              final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
              final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
              final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
              final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
              final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
              final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
              final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
              final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
              final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
              final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
              final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
              final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
              final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
              final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
              final DbMessageList _tmpMessage = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
              final ArrayList<MailAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
              final DbMessageWithAttachment _item = new DbMessageWithAttachment(_tmpMessage, _tmpAttachmentsCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object searchReceiverAndSent(final String keyword, final int offset, final int limit, final List<Integer> fids, final Continuation<? super List<DbMessageWithAttachment>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n"
        + "            SELECT \n"
        + "                message.id,flagged,received_date,sent_date,modified_date,message.subject,fid,tid,\n"
        + "                defer,defer_notice,message.summary,message.from_address,message.to_address,message.cc_address,\n"
        + "                message.bcc_address,is_read,system,replied,pop_read,threads_id,real_sender,size,\n"
        + "                real_forwarder,extra_data,message.tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "            FROM message\n"
        + "            JOIN message_fts ON message.id = message_fts.id\n"
        + "            WHERE fid IN (");
    final int _inputSizeFids = fids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeFids);
    _stringBuilder.append(") AND (message_fts.s_from MATCH (?) OR message_fts.s_to MATCH (?))\n"
        + "            ORDER BY sent_date DESC \n"
        + "            LIMIT (?) OFFSET (?) \n"
        + "        ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 4 + _inputSizeFids;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : fids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DbMessageWithAttachment>>() {
      @Override
      public List<DbMessageWithAttachment> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
            final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
            final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
            final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
            final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
            final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
            final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
            final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
            final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
            final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
            final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
            final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
            final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
            final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
            final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
            final HashMap<String, ArrayList<MailAttachment>> _collectionAttachments = new HashMap<String, ArrayList<MailAttachment>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionAttachments.containsKey(_tmpKey)) {
                _collectionAttachments.put(_tmpKey, new ArrayList<MailAttachment>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmailAttachmentAscomNeteaseAndroidFlamingoMailDataDbEntityMailAttachment(_collectionAttachments);
            final List<DbMessageWithAttachment> _result = new ArrayList<DbMessageWithAttachment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _tmpId = _cursor.getString(_cursorIndexOfId);
              final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
              final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
              final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
              final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
              final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
              final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
              final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
              final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
              final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
              final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
              final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
              final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
              final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
              final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
              final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
              final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
              final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
              final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
              final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
              final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
              final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
              final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
              final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
              final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
              final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
              final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
              final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
              final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
              final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
              final DbMessageList _tmpMessage = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
              final ArrayList<MailAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
              final DbMessageWithAttachment _item = new DbMessageWithAttachment(_tmpMessage, _tmpAttachmentsCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object searchAllFts(final String keyword, final int offset, final int limit, final List<Integer> fids, final Continuation<? super List<DbMessageWithAttachment>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n"
        + "            SELECT \n"
        + "                message.id,flagged,received_date,sent_date,modified_date,message.subject,fid,tid,\n"
        + "                defer,defer_notice,message.summary,message.from_address,message.to_address,message.cc_address,\n"
        + "                message.bcc_address,is_read,system,replied,pop_read,threads_id,real_sender,size,\n"
        + "                real_forwarder,extra_data,message.tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "            FROM message\n"
        + "            JOIN message_fts ON message.id = message_fts.id\n"
        + "            WHERE fid IN (");
    final int _inputSizeFids = fids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeFids);
    _stringBuilder.append(") AND message_fts MATCH (?)\n"
        + "            ORDER BY sent_date DESC \n"
        + "            LIMIT (?) OFFSET (?) \n"
        + "        ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSizeFids;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : fids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DbMessageWithAttachment>>() {
      @Override
      public List<DbMessageWithAttachment> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
            final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
            final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
            final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
            final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
            final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
            final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
            final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
            final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
            final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
            final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
            final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
            final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
            final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
            final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
            final HashMap<String, ArrayList<MailAttachment>> _collectionAttachments = new HashMap<String, ArrayList<MailAttachment>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionAttachments.containsKey(_tmpKey)) {
                _collectionAttachments.put(_tmpKey, new ArrayList<MailAttachment>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmailAttachmentAscomNeteaseAndroidFlamingoMailDataDbEntityMailAttachment(_collectionAttachments);
            final List<DbMessageWithAttachment> _result = new ArrayList<DbMessageWithAttachment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _tmpId = _cursor.getString(_cursorIndexOfId);
              final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
              final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
              final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
              final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
              final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
              final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
              final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
              final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
              final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
              final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
              final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
              final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
              final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
              final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
              final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
              final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
              final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
              final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
              final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
              final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
              final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
              final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
              final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
              final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
              final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
              final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
              final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
              final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
              final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
              final DbMessageList _tmpMessage = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
              final ArrayList<MailAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
              final DbMessageWithAttachment _item = new DbMessageWithAttachment(_tmpMessage, _tmpAttachmentsCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object syncMails10000(final String last60Format, final int maxMails, final Continuation<? super List<FromAddressModel>> $completion) {
    final String _sql = "\n"
        + "        SELECT from_address FROM message \n"
        + "        WHERE sent_date >= (?) AND NOT system\n"
        + "        LIMIT (?)\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (last60Format == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, last60Format);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, maxMails);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<FromAddressModel>>() {
      @Override
      public List<FromAddressModel> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
            final List<FromAddressModel> _result = new ArrayList<FromAddressModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
              final FromAddressModel _item = new FromAddressModel(_tmpFrom);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object searchRelation(final String keyword, final int offset, final int limit, final List<Integer> fids, final Continuation<? super List<DbMessageWithAttachment>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n"
        + "             SELECT \n"
        + "                message.id,flagged,received_date,sent_date,modified_date,message.subject,fid,tid,\n"
        + "                defer,defer_notice,message.summary,message.from_address,message.to_address,message.cc_address,\n"
        + "                message.bcc_address,is_read,system,replied,pop_read,threads_id,real_sender,size,\n"
        + "                real_forwarder,extra_data,message.tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "            FROM message\n"
        + "            JOIN message_fts ON message.id = message_fts.id\n"
        + "            WHERE (fid IN (");
    final int _inputSizeFids = fids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeFids);
    _stringBuilder.append(")) AND (message_fts.text_content MATCH (?) OR (message_fts.summary MATCH (?))) \n"
        + "            ORDER BY sent_date DESC \n"
        + "            LIMIT (?) OFFSET (?) \n"
        + "        ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 4 + _inputSizeFids;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : fids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DbMessageWithAttachment>>() {
      @Override
      public List<DbMessageWithAttachment> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
            final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
            final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
            final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
            final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
            final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
            final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
            final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
            final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
            final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
            final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
            final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
            final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
            final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
            final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
            final HashMap<String, ArrayList<MailAttachment>> _collectionAttachments = new HashMap<String, ArrayList<MailAttachment>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionAttachments.containsKey(_tmpKey)) {
                _collectionAttachments.put(_tmpKey, new ArrayList<MailAttachment>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmailAttachmentAscomNeteaseAndroidFlamingoMailDataDbEntityMailAttachment(_collectionAttachments);
            final List<DbMessageWithAttachment> _result = new ArrayList<DbMessageWithAttachment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _tmpId = _cursor.getString(_cursorIndexOfId);
              final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
              final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
              final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
              final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
              final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
              final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
              final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
              final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
              final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
              final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
              final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
              final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
              final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
              final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
              final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
              final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
              final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
              final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
              final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
              final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
              final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
              final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
              final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
              final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
              final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
              final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
              final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
              final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
              final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
              final DbMessageList _tmpMessage = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
              final ArrayList<MailAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
              final DbMessageWithAttachment _item = new DbMessageWithAttachment(_tmpMessage, _tmpAttachmentsCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object searchRedFlag(final String keyword, final int offset, final int limit, final Continuation<? super List<DbMessageWithAttachment>> $completion) {
    final String _sql = "\n"
        + "            SELECT \n"
        + "                message.id,flagged,received_date,sent_date,modified_date,message.subject,fid,tid,\n"
        + "                defer,defer_notice,message.summary,message.from_address,message.to_address,message.cc_address,\n"
        + "                message.bcc_address,is_read,system,replied,pop_read,threads_id,real_sender,size,\n"
        + "                real_forwarder,extra_data,message.tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "            FROM message\n"
        + "            JOIN message_fts ON message.id = message_fts.id\n"
        + "            WHERE flagged=1 AND message_fts MATCH (?)\n"
        + "            ORDER BY sent_date DESC \n"
        + "            LIMIT (?) OFFSET (?) \n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DbMessageWithAttachment>>() {
      @Override
      public List<DbMessageWithAttachment> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
            final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
            final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
            final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
            final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
            final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
            final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
            final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
            final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
            final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
            final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
            final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
            final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
            final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
            final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
            final HashMap<String, ArrayList<MailAttachment>> _collectionAttachments = new HashMap<String, ArrayList<MailAttachment>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionAttachments.containsKey(_tmpKey)) {
                _collectionAttachments.put(_tmpKey, new ArrayList<MailAttachment>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmailAttachmentAscomNeteaseAndroidFlamingoMailDataDbEntityMailAttachment(_collectionAttachments);
            final List<DbMessageWithAttachment> _result = new ArrayList<DbMessageWithAttachment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _tmpId = _cursor.getString(_cursorIndexOfId);
              final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
              final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
              final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
              final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
              final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
              final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
              final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
              final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
              final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
              final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
              final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
              final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
              final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
              final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
              final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
              final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
              final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
              final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
              final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
              final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
              final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
              final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
              final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
              final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
              final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
              final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
              final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
              final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
              final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
              final DbMessageList _tmpMessage = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
              final ArrayList<MailAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
              final DbMessageWithAttachment _item = new DbMessageWithAttachment(_tmpMessage, _tmpAttachmentsCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object searchRelationRedFlag(final String keyword, final int offset, final int limit, final Continuation<? super List<DbMessageWithAttachment>> $completion) {
    final String _sql = "\n"
        + "            SELECT \n"
        + "                message.id,flagged,received_date,sent_date,modified_date,message.subject,fid,tid,\n"
        + "                defer,defer_notice,message.summary,message.from_address,message.to_address,message.cc_address,\n"
        + "                message.bcc_address,is_read,system,replied,pop_read,threads_id,real_sender,size,\n"
        + "                real_forwarder,extra_data,message.tag_list,defer_handle,sent_mail_id,preferred,compose_extra\n"
        + "            \n"
        + "            FROM message\n"
        + "            JOIN message_fts ON message.id = message_fts.id\n"
        + "            WHERE flagged=1 AND (message_fts.s_from MATCH (?) OR message_fts.s_to MATCH(?)) \n"
        + "            ORDER BY sent_date DESC \n"
        + "            LIMIT (?) OFFSET (?) \n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DbMessageWithAttachment>>() {
      @Override
      public List<DbMessageWithAttachment> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_address");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc_address");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
            final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
            final int _cursorIndexOfReplied = CursorUtil.getColumnIndexOrThrow(_cursor, "replied");
            final int _cursorIndexOfPopRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_read");
            final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
            final int _cursorIndexOfRealSender = CursorUtil.getColumnIndexOrThrow(_cursor, "real_sender");
            final int _cursorIndexOfRealForwarder = CursorUtil.getColumnIndexOrThrow(_cursor, "real_forwarder");
            final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
            final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
            final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
            final int _cursorIndexOfDeferHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_handle");
            final int _cursorIndexOfDeferNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_notice");
            final int _cursorIndexOfDefer = CursorUtil.getColumnIndexOrThrow(_cursor, "defer");
            final int _cursorIndexOfSentMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_mail_id");
            final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
            final int _cursorIndexOfComposeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "compose_extra");
            final HashMap<String, ArrayList<MailAttachment>> _collectionAttachments = new HashMap<String, ArrayList<MailAttachment>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionAttachments.containsKey(_tmpKey)) {
                _collectionAttachments.put(_tmpKey, new ArrayList<MailAttachment>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmailAttachmentAscomNeteaseAndroidFlamingoMailDataDbEntityMailAttachment(_collectionAttachments);
            final List<DbMessageWithAttachment> _result = new ArrayList<DbMessageWithAttachment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _tmpId = _cursor.getString(_cursorIndexOfId);
              final int _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
              final String _tmpReceivedDate = _cursor.isNull(_cursorIndexOfReceivedDate) ? null : _cursor.getString(_cursorIndexOfReceivedDate);
              final String _tmpSentDate = _cursor.isNull(_cursorIndexOfSentDate) ? null : _cursor.getString(_cursorIndexOfSentDate);
              final String _tmpModifiedDate = _cursor.isNull(_cursorIndexOfModifiedDate) ? null : _cursor.getString(_cursorIndexOfModifiedDate);
              final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
              final int _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
              final String _tmpSummary = _cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary);
              final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
              final List<String> _tmpFrom = __converters.jsonToList(_cursor.isNull(_cursorIndexOfFrom) ? null : _cursor.getString(_cursorIndexOfFrom));
              final List<String> _tmpTo = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTo) ? null : _cursor.getString(_cursorIndexOfTo));
              final List<String> _tmpCc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
              final List<String> _tmpBcc = __converters.jsonToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
              final boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
              final boolean _tmpSystem = _cursor.getInt(_cursorIndexOfSystem) != 0;
              final boolean _tmpReplied = _cursor.getInt(_cursorIndexOfReplied) != 0;
              final boolean _tmpPopRead = _cursor.getInt(_cursorIndexOfPopRead) != 0;
              final String _tmpThreadsId = _cursor.isNull(_cursorIndexOfThreadsId) ? null : _cursor.getString(_cursorIndexOfThreadsId);
              final List<String> _tmpRealSender = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealSender) ? null : _cursor.getString(_cursorIndexOfRealSender));
              final List<String> _tmpRealForwarder = __converters.jsonToList(_cursor.isNull(_cursorIndexOfRealForwarder) ? null : _cursor.getString(_cursorIndexOfRealForwarder));
              final String _tmpExtraData = _cursor.isNull(_cursorIndexOfExtraData) ? null : _cursor.getString(_cursorIndexOfExtraData);
              final List<String> _tmpTagList = __converters.jsonToList(_cursor.isNull(_cursorIndexOfTagList) ? null : _cursor.getString(_cursorIndexOfTagList));
              final String _tmpTid = _cursor.isNull(_cursorIndexOfTid) ? null : _cursor.getString(_cursorIndexOfTid);
              final Integer _tmpDeferHandle_raw = _cursor.isNull(_cursorIndexOfDeferHandle) ? null : _cursor.getInt(_cursorIndexOfDeferHandle);
              final Boolean _tmpDeferHandle = _tmpDeferHandle_raw == null ? null : _tmpDeferHandle_raw != 0;
              final boolean _tmpDeferNotice = _cursor.getInt(_cursorIndexOfDeferNotice) != 0;
              final String _tmpDefer = _cursor.isNull(_cursorIndexOfDefer) ? null : _cursor.getString(_cursorIndexOfDefer);
              final String _tmpSentMailId = _cursor.isNull(_cursorIndexOfSentMailId) ? null : _cursor.getString(_cursorIndexOfSentMailId);
              final String _tmpPreferred = _cursor.isNull(_cursorIndexOfPreferred) ? null : _cursor.getString(_cursorIndexOfPreferred);
              final String _tmpComposeExtra = _cursor.isNull(_cursorIndexOfComposeExtra) ? null : _cursor.getString(_cursorIndexOfComposeExtra);
              final DbMessageList _tmpMessage = new DbMessageList(_tmpId,_tmpLabel0,_tmpReceivedDate,_tmpSentDate,_tmpModifiedDate,_tmpSubject,_tmpFolderId,_tmpSummary,_tmpSize,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpIsRead,_tmpSystem,_tmpReplied,_tmpPopRead,_tmpThreadsId,_tmpRealSender,_tmpRealForwarder,_tmpExtraData,_tmpTagList,_tmpTid,_tmpDeferHandle,_tmpDeferNotice,_tmpDefer,_tmpSentMailId,_tmpPreferred,_tmpComposeExtra);
              final ArrayList<MailAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
              final DbMessageWithAttachment _item = new DbMessageWithAttachment(_tmpMessage, _tmpAttachmentsCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  private void __fetchRelationshipmailAttachmentAscomNeteaseAndroidFlamingoMailDataDbEntityMailAttachment(
      final HashMap<String, ArrayList<MailAttachment>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, true, (map) -> {
        __fetchRelationshipmailAttachmentAscomNeteaseAndroidFlamingoMailDataDbEntityMailAttachment(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`mail_id`,`content_length`,`content_location`,`content_type`,`encoding`,`estimate_size`,`filename`,`inlined`,`is_msg`,`file_location` FROM `mail_attachment` WHERE `mail_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "mail_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfMailId = 1;
      final int _cursorIndexOfContentLength = 2;
      final int _cursorIndexOfContentLocation = 3;
      final int _cursorIndexOfContentType = 4;
      final int _cursorIndexOfEncoding = 5;
      final int _cursorIndexOfEstimateSize = 6;
      final int _cursorIndexOfFilename = 7;
      final int _cursorIndexOfInlined = 8;
      final int _cursorIndexOfIsMsg = 9;
      final int _cursorIndexOfFileLocation = 10;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<MailAttachment> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final String _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpMailId = _cursor.getString(_cursorIndexOfMailId);
          final long _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
          final String _tmpContentLocation = _cursor.isNull(_cursorIndexOfContentLocation) ? null : _cursor.getString(_cursorIndexOfContentLocation);
          final String _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
          final String _tmpEncoding = _cursor.getString(_cursorIndexOfEncoding);
          final long _tmpEstimateSize = _cursor.getLong(_cursorIndexOfEstimateSize);
          final String _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
          final boolean _tmpInlined = _cursor.getInt(_cursorIndexOfInlined) != 0;
          final boolean _tmpIsMsg = _cursor.getInt(_cursorIndexOfIsMsg) != 0;
          final String _tmpFileLocation = _cursor.isNull(_cursorIndexOfFileLocation) ? null : _cursor.getString(_cursorIndexOfFileLocation);
          final MailAttachment _item = new MailAttachment(_tmpId,_tmpMailId,_tmpContentLength,_tmpContentLocation,_tmpContentType,_tmpEncoding,_tmpEstimateSize,_tmpFilename,_tmpInlined,_tmpIsMsg,_tmpFileLocation);
          _tmpRelation.add(_item);
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
