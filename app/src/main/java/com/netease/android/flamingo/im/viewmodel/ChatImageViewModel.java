/*
 * Holds the image messages of one chat session for an image viewer, tracks which one is current,
 * and downloads original images on request. The caller sets an anchor with setIMMessage, then
 * calls loadData and getImageMessageData in either order. A query runs once the LiveData exists,
 * loading has started and an anchor is set, because refreshTeamData checks all three. The query
 * fetches every image message of the anchor's session, reverses them, finds the current message
 * again by UUID and publishes the list. While the LiveData exists, SDK observers cache download
 * status in mResultMap and re-query when an unlisted image message arrives; onCleared unregisters
 * them.
 */
package com.netease.android.flamingo.im.viewmodel;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.ArraySet;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.netease.android.core.log.Logger;

public class ChatImageViewModel extends ViewModel {


    /**
     * Created by getImageMessageData; while it is null, refreshTeamData does nothing.
     */
    private MutableLiveData<LiveDataResult<List<IMMessage>>> mImageMessageData;
    /**
     * Only one attachment download is tracked; requestOriImage aborts it before starting another.
     */
    private AbortableFuture<Void> mDownloadFuture;
    /**
     * Only the session id and type of this anchor are used for querying, and it is the fallback
     * current message when none is selected.
     */
    private IMMessage mInitIMMessage;

    /**
     * Records, for each message whose status the SDK reports, whether its original file is on
     * disk, so requestOriImage can answer without downloading.
     */
    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            mResultMap.put(message, ChatImageViewModel.isOriginImageHasDownloaded(message));
        }
    };

    /**
     * Re-queries only for incoming image messages whose server id is not in the current list, and
     * ignores all events while a query is running.
     */
    private final Observer<List<IMMessage>> msgListObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages != null && !messages.isEmpty()) {
                if (mLoadingData) {
                    return;
                }
                for (IMMessage message : messages) {
                    if (MsgTypeEnum.image != message.getMsgType() || mMessageSet.contains(message.getServerId())) {
                        continue;
                    }
                    // A single refresh covers the whole batch, so the loop stops at the first new
                    // image.
                    refreshTeamData();
                    return;
                }
            }
        }
    };

    /**
     * True only when the status is transferred and the attachment is a FileAttachment with a
     * non-empty local path; a null message gives false.
     */
    public static boolean isOriginImageHasDownloaded(final IMMessage message) {
        if (message != null) {
            if (message.getAttachStatus() == AttachStatusEnum.transferred) {
                MsgAttachment attachment = message.getAttachment();
                return attachment instanceof FileAttachment &&
                        !TextUtils.isEmpty(((FileAttachment) attachment).getPath());
            }
        }
        return false;
    }

    private boolean mDataLoadStarted = false;

    /**
     * Blocks overlapping queries; each of the three query callbacks clears it.
     */
    private boolean mLoadingData = false;
    private final Map<IMMessage, Boolean> mResultMap = new ArrayMap<>();
    /**
     * Server ids from the latest result, used by msgListObserver to skip messages already listed;
     * android.util.ArraySet needs API 23, so older devices use HashSet.
     */
    private final Set<Long> mMessageSet = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? new ArraySet<>() : new HashSet<>();
    /**
     * -1 means nothing is selected, and getMessage turns it into null.
     */
    private int mCurrentMessageIndex = -1;
    private final List<IMMessage> mMessageList = new ArrayList<>();

    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(msgListObserver, register);
    }

    public LiveData<LiveDataResult<List<IMMessage>>> getImageMessageData() {
        if (mImageMessageData == null) {
            mImageMessageData = new MutableLiveData<>();
            // Observers are registered once, when the LiveData is created, so events only start
            // once results have somewhere to go.
            registerObservers(true);
            // Covers loadData having been called before the LiveData existed, when its own refresh
            // returned early.
            if (mDataLoadStarted) {
                refreshTeamData();
            }
        }
        return mImageMessageData;
    }

    /**
     * Returns null for any index outside the list, including -1.
     */
    public IMMessage getMessage(int index) {
        List<IMMessage> data = getMessageList();
        if (index >= 0 && index < data.size()) {
            return data.get(index);
        } else {
            return null;
        }

    }

    public void loadData() {
        // Repeat calls are ignored; later reloads go through refreshTeamData.
        if (mDataLoadStarted) {
            return;
        }
        Logger.INSTANCE.d("loadData: ");
        mDataLoadStarted = true;
        refreshTeamData();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        registerObservers(false);
    }

    public void refreshTeamData() {
        if (mImageMessageData == null) {
            return;
        }
        IMMessage anchor = mInitIMMessage;
        if (anchor == null) {
            return;
        }
        if (mLoadingData) {
            return;
        }
        mLoadingData = true;
        if (!mMessageList.isEmpty()) {
            // After the first load the last listed message serves as anchor; only its session is
            // read, so the same session is queried.
            anchor = mMessageList.get(mMessageList.size() - 1);
        }
        LiveDataResult<List<IMMessage>> dataResult = new LiveDataResult<>();
        // An empty message with time 0 in the anchor's session is the query anchor, and
        // Integer.MAX_VALUE puts no practical cap on the count.
        IMMessage message = MessageBuilder.createEmptyMessage(anchor.getSessionId(), anchor.getSessionType(), 0);
        NIMClient.getService(MsgService.class)
                .queryMessageListByType(MsgTypeEnum.image, message, Integer.MAX_VALUE)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        // Only messages whose attachment is an ImageAttachment are kept, and the
                        // id set is rebuilt to match them.
                        mMessageSet.clear();
                        List<IMMessage> data = new ArrayList<>();
                        for (IMMessage imMessage : messages) {
                            MsgAttachment msgAttachment = imMessage.getAttachment();
                            if (msgAttachment instanceof ImageAttachment) {
                                data.add(imMessage);
                                mMessageSet.add(imMessage.getServerId());
                            }
                        }
                        // The published order is the reverse of the order the SDK returned.
                        Collections.reverse(data);
                        // 更新当前位置
                        IMMessage currentMsg = getCurrentMessage();
                        // On the first load the index is -1, so the anchor is used; if it sits at
                        // position 4 of the reversed list, the index becomes 4, and it stays -1
                        // when not found.
                        if (currentMsg == null) {
                            currentMsg = mInitIMMessage;
                        }
                        int currentMsgIndex = -1;
                        for (int i = 0;i < data.size();i++) {
                            // Matching by UUID lets message objects from different queries count
                            // as the same message.
                            if (compareObjects(currentMsg, data.get(i))) {
                                currentMsgIndex = i;
                                break;
                            }
                        }
                        // 更新集合
                        mCurrentMessageIndex = currentMsgIndex;
                        // The list is replaced only after the old current message was read from
                        // it; clearing earlier would lose the selection.
                        mMessageList.clear();
                        mMessageList.addAll(data);
                        dataResult.setData(data);
                        mImageMessageData.setValue(dataResult);
                        mLoadingData = false;
                    }

                    @Override
                    public void onFailed(int code) {
                        // A failure publishes only the code; the list and current index stay as
                        // they were.
                        dataResult.setCode(code);
                        mImageMessageData.setValue(dataResult);
                        mLoadingData = false;
                    }

                    @Override
                    public void onException(Throwable exception) {
                        dataResult.setError(exception);
                        mImageMessageData.setValue(dataResult);
                        mLoadingData = false;
                    }
                });
    }

    /**
     * Each call returns a new LiveData, checked in order: file already on disk, then the status
     * cached by statusObserver, then a fresh download.
     */
    public LiveData<LiveDataResult<IMMessage>> requestOriImage(final IMMessage msg) {
        MutableLiveData<LiveDataResult<IMMessage>> listLiveData = new MutableLiveData<>();
        LiveDataResult<IMMessage> result = new LiveDataResult<>();
        if (isOriginImageHasDownloaded(msg)) {
            result.setData(msg);
            listLiveData.setValue(result);
            return listLiveData;
        }
        Boolean resultStatus = mResultMap.get(msg);
        if (resultStatus != null && resultStatus) {
            result.setData(msg);
            listLiveData.setValue(result);
            return listLiveData;
        }

        // Aborting frees the single download slot for this message.
        if (mDownloadFuture != null) {
            mDownloadFuture.abort();
            mDownloadFuture = null;
        }
        mDownloadFuture =
                NIMClient.getService(MsgService.class).downloadAttachment(msg, false);
        mDownloadFuture.setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void response, Throwable exception) {
                // The code is always set; data is set only on success, and the error only
                // otherwise.
                if (code == ResponseCode.RES_SUCCESS) {
                    result.setData(msg);
                } else {
                    result.setError(exception);
                }
                result.setCode(code);
                listLiveData.setValue(result);
            }
        });
        return listLiveData;
    }

    public void setCurrentMessageIndex(int index) {
        // Indexes outside the list are ignored, so the current index stays valid or -1.
        if (getMessage(index) != null) {
            mCurrentMessageIndex = index;
        }
    }

    /**
     * Both messages and msg1's UUID must be non-null.
     */
    public static boolean compareObjects(final IMMessage msg1, final IMMessage msg2) {
        return msg1.getUuid().equals(msg2.getUuid());
    }

    @Nullable
    public IMMessage getCurrentMessage() {
        return getMessage(mCurrentMessageIndex);
    }

    public int getCurrentMessageIndex() {
        return mCurrentMessageIndex;
    }

    public List<IMMessage> getMessageList() {
        // A read-only view, so it shows later refreshes without a new call.
        return Collections.unmodifiableList(mMessageList);
    }

    public void setIMMessage(IMMessage IMMessage) {
        // Must be set before loading for any query to run; setting it later does not start one.
        mInitIMMessage = IMMessage;
    }

}
