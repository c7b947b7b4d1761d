/*
 * Exposes mail operations on read state, red flags, defer, pinning, moving, tags, preference,
 * deletion, recall, reporting and trust to the UI as `LiveData<Resource<…>>`, mostly by wrapping a
 * suspend call in the base class's `emit` helper. Methods that take raw id strings call
 * `SingleMailOpRepository` directly. Methods that take `MessageListModel`s go through
 * `adaptMsgOpt`, which picks a single-mail, HMail-thread or CoreMail variant. One-message
 * overloads wrap the message in a list and delegate to the list version.
 */
package com.netease.android.flamingo.mail.viewmodels

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.netease.android.core.AppContext
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.mail.data.ConvMailOpRepository
import com.netease.android.flamingo.mail.data.SingleMailOpRepository
import com.netease.android.flamingo.mail.data.model.MailReadStatusModel
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.RecallResponse
import com.netease.android.flamingo.mail.message.receivermessage.isThreadMessage

/**
 * Holds the two repositories that the operations run against; `singleMailOpRepository` backs every
 * id-based call made here.
 */
class MailInfoViewModel constructor(
  internal val singleMailOpRepository: SingleMailOpRepository,
  internal val convMailOpRepository: ConvMailOpRepository
) : BaseViewModel() {

  companion object {
    /**
     * Log tag used only by the branch logging in `adaptMsgOpt`.
     */
    private const val TAG = "MailInfoViewModel"
  }


  /**
   * Runs [singleOpt] when the first message is a single (non-thread) mail, otherwise the
   * thread operation matching the account type (HMail or CoreMail).
   */
  private suspend fun <T> adaptMsgOpt(
    msgList: List<MessageListModel>,
    singleOpt: suspend () -> T,
    hMailThreadOpt: suspend () -> T,
    coreMailOpt: suspend () -> T
  ): T {
    // Only the first message decides the path for the whole list, so a mixed list follows its
    // first entry. An empty list makes `firstOrNull()` null, and null is not `== false`, so it
    // falls through to a thread branch rather than the single-mail one.
    return if (msgList.firstOrNull()?.isThreadMessage() == false) {
      if (AppContext.isDebug)
        Log.d(TAG, "单封邮件操作")
      singleOpt()
    } else if (!AccountManager.isCoreMailAccount()) {
      Log.d(TAG, "HMail聚合操作")
      hMailThreadOpt()
    } else {
      if (AppContext.isDebug)
        Log.d(TAG, "CoreMail聚合聚合操作")
      coreMailOpt()
    }
  }

  /**
   * Uses the same repository call as `markPrefer`, differing only in passing `false`.
   */
  fun cancelPrefer(mailList: List<String>): LiveData<Resource<Boolean>> {
    return emit {
      singleMailOpRepository.updateMailPreferred(mailList, false)
    }
  }

  fun deleteMessageForever(ids: List<String>): LiveData<Resource<Boolean>> {
    return emit {
      singleMailOpRepository.deleteForever(ids)
    }
  }

  /**
   * Not wrapped in `emit`: the repository builds the `LiveData` itself, and receives
   * `viewModelScope` so its work is cancelled when this ViewModel is cleared. A null `tid` is
   * passed through unchanged.
   */
  fun fetchReadStatus(mailId: String, tid: String?): LiveData<Resource<List<MailReadStatusModel>>> {
    return singleMailOpRepository.fetchReadStatus(mailId, tid, viewModelScope)
  }

  /**
   * Marks the given ids as read through the batch call, forwarding `needLoadMore` unchanged.
   */
  fun markAllFoldersMessageRead(
    ids: List<String>, needLoadMore: Boolean
  ): LiveData<Resource<Boolean>> {
    return emit {
      singleMailOpRepository.batchMarkReadStatus(ids, needLoadMore)
    }
  }

  /**
   * Acts on a whole folder by `fid` rather than on ids; `true` means read, and
   * `markAllMessageUnRead` passes `false`.
   */
  fun markAllMessageRead(fid: Int, filterFold: Int): LiveData<Resource<Boolean>> {
    return emit {
      singleMailOpRepository.markFolderReadStatus(fid, true, filterFold)
    }
  }

  fun markAllMessageUnRead(fid: Int, filterFold: Int): LiveData<Resource<Boolean>> {
    return emit {
      singleMailOpRepository.markFolderReadStatus(fid, false, filterFold)
    }
  }

  /**
   * Id-based variant: skips `adaptMsgOpt` and always uses the single-mail repository, whatever the
   * account type.
   */
  fun markDeferWithId(
    mailList: List<String>, isDefer: Boolean, isDeferNotice: Boolean, deferTime: String?
  ): LiveData<Resource<Boolean>> {
    return emit { singleMailOpRepository.markDefer(mailList, isDefer, isDeferNotice, deferTime) }
  }

  fun markDefer(
    msg: MessageListModel, isDefer: Boolean, isDeferNotice: Boolean, deferTime: String?
  ): LiveData<Resource<Boolean>> {
    return markDefer(listOf(msg), isDefer, isDeferNotice, deferTime)
  }

  /**
   * Each of the three lambdas receives the same arguments; only the variant chosen by
   * `adaptMsgOpt` differs.
   */
  fun markDefer(
    mailList: List<MessageListModel>,
    isDefer: Boolean,
    isDeferNotice: Boolean,
    deferTime: String?
  ): LiveData<Resource<Boolean>> {
    return emit {
      adaptMsgOpt(mailList, {
        markDeferSingle(mailList, isDefer, isDeferNotice, deferTime)
      }, {
        markDeferConv(mailList, isDefer, isDeferNotice, deferTime)
      }, {
        markDeferSingleRepoFirst(
          mailList,
          isDefer,
          isDeferNotice,
          deferTime
        )
      })
    }
  }

  /**
   * Id-based red flag, sent straight to the single-mail repository with no thread handling.
   */
  fun markMessageAsRedFlagWithIds(ids: List<String>, redFlag: Boolean): LiveData<Resource<Boolean>> {
    return emit { singleMailOpRepository.markRedFlag(ids, redFlag) }
  }


  fun markMessageAsRedFlag(msg: MessageListModel, redFlag: Boolean): LiveData<Resource<Boolean>> {
    return markMessageAsRedFlag(listOf(msg), redFlag)
  }

  fun markMessageAsRedFlag(msgList: List<MessageListModel>,
                           redFlag: Boolean): LiveData<Resource<Boolean>> {
    return emit {
      adaptMsgOpt(msgList, {
        markRedFlagSingle(msgList, redFlag)
      }, {
        markRedFlagConv(msgList, redFlag)
      }, {
        markRedFlagSingleRepoFirst(msgList, redFlag)
      })
    }
  }

  /**
   * Takes one message, so that message's own thread flag alone selects the pin variant.
   */
  fun markMessageTopState(
    messageListModel: MessageListModel, top: Boolean
  ): LiveData<Resource<Boolean>> {
    return emit {
      adaptMsgOpt(listOf(messageListModel), {
        stickTopSingle(messageListModel, top)
      }, {
        stickTopConv(messageListModel, top)
      }, {
        markMessageTopStickTop(messageListModel, top)
      })
    }
  }

  fun markPrefer(mailList: List<String>): LiveData<Resource<Boolean>> {
    return emit {
      singleMailOpRepository.updateMailPreferred(mailList, true)
    }
  }

  /**
   * Same selection as `moveMessage`, but it routes to the `moveMessageListModel…` variants, with
   * the HMail branch using the ids-based one.
   */
  fun moveMessageListModel(
    messageListModels: List<MessageListModel>, willFid: Int
  ): LiveData<Resource<Boolean>> {
    return emit {
      adaptMsgOpt(messageListModels, {
        moveMessageListModelSingle(messageListModels, willFid)
      }, {
        moveMessageListModelConvIds(messageListModels, willFid)
      }, {
        moveMessageListModelConv(messageListModels, willFid)
      })
    }
  }

  fun moveMessage(msg: MessageListModel, toFolderId: Int): LiveData<Resource<Boolean>> {
    return moveMessage(listOf(msg), toFolderId)
  }

  fun moveMessage(msgList: List<MessageListModel>,
                  toFolderId: Int): LiveData<Resource<Boolean>> {
    return emit {
      adaptMsgOpt(msgList, {
        moveMessageSingle(msgList, toFolderId)
      }, {
        moveMessageConvIds(msgList, toFolderId)
      }, {
        moveMessageConv(msgList, toFolderId)
      })
    }
  }

  /**
   * Id-based move with no thread handling; `moveToDeleteFoldWithIds` reuses it.
   */
  fun moveMessageWithIds(ids: List<String>, willFid: Int): LiveData<Resource<Boolean>> {
    return emit {
      singleMailOpRepository.move(ids, willFid)
    }
  }

  // Folder id 4 is the deleted-mail folder.
  fun moveToDeleteFold(messageList: List<MessageListModel>): LiveData<Resource<Boolean>> {
    return moveMessage(messageList, 4)
  }

  /**
   * Id-based counterpart of `moveToDeleteFold`, using the same folder id 4.
   */
  fun moveToDeleteFoldWithIds(ids: List<String>): LiveData<Resource<Boolean>> {
    return moveMessageWithIds(ids, 4)
  }

  /**
   * Unlike most operations here, it yields the repository's `RecallResponse` rather than a
   * Boolean.
   */
  fun recallMessage(mailID: String): LiveData<Resource<RecallResponse>> {
    return emit {
      singleMailOpRepository.recallMessage(mailID)
    }
  }

  /**
   * `reportType` is forwarded unchanged to the repository.
   */
  fun reportMessage(ids: List<String>, reportType: Int): LiveData<Resource<Boolean>> {
    return emit {
      singleMailOpRepository.reportMessage(ids, reportType)
    }
  }

  fun setMessageListTags(
    messageList: List<MessageListModel>, tags: List<String>
  ): LiveData<Resource<Boolean>> {
    return emit {
      adaptMsgOpt(messageList, {
        setMessageListTagsSingle(messageList, tags)
      }, {
        setMessageListTagsConv(messageList, tags)
      }, {
        setMessageListTagsLegacy(messageList, tags)
      })
    }
  }


  /**
   * Fire-and-forget: launched without returning `LiveData`, so callers get no success or failure
   * result.
   */
  fun trustMail(ids: List<String>) {
    launch {
      singleMailOpRepository.trustMail(ids)
    }
  }

  fun updateReadStateWithIds(
    ids: List<String>,
    readState: Boolean
  ): LiveData<Resource<Boolean>> {
    // Always passes `true` as the third repository argument; only the ids and the target state
    // vary.
    return emit { singleMailOpRepository.markReadStatus(ids, readState, true) }
  }

  fun updateReadState(
    msg: MessageListModel, readState: Boolean
  ): LiveData<Resource<Boolean>> {
    return updateReadState(listOf(msg), readState)
  }

  /**
   * For example, a one-element list whose message is not a thread runs `updateReadStateSingle`. On
   * a CoreMail account, a thread message instead runs `updateReadStateLegacy`.
   */
  fun updateReadState(
    msgList: List<MessageListModel>, readState: Boolean
  ): LiveData<Resource<Boolean>> {
    return emit {
      adaptMsgOpt(msgList, {
        updateReadStateSingle(msgList, readState)
      }, {
        updateReadStateConv(msgList, readState)
      }, {
        updateReadStateLegacy(msgList, readState)
      })
    }
  }


}
