/*
 * Receives the remote query for messages newer than anchor. It stores the filtered result in the
 * shared newList ref and hands it, with whatever oldList currently holds, to onQueryRemoteCome.
 * Both refs are shared with RemoteMsgOldCallback, so each side reads the other's last stored list,
 * which is null if that side has stored nothing yet.
 */
package com.netease.android.flamingo.im.viewmodel

import androidx.lifecycle.MutableLiveData
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlin.jvm.internal.Ref

private class RemoteMsgNewCallback(
    private val newList: Ref.ObjectRef<MutableList<IMMessage>?>,
    private val viewModel: ChatViewModel,
    private val anchor: IMMessage,
    private val needOlder: Boolean,
    private val needNewer: Boolean,
    private val oldList: Ref.ObjectRef<MutableList<IMMessage>?>,
    private val liveData: MutableLiveData<LiveDataResult<List<ChatMsgItem>?>>
) : RequestCallback<List<IMMessage>?> {
    override fun onSuccess(param: List<IMMessage>?) {
        newList.element = mutableListOf()
        // Drops messages whose uuid is null or empty. For example, uuids "a", "", "c" leave only
        // messages a and c.
        param?.let { newList.element?.addAll(it.filter { item -> !item.uuid.isNullOrEmpty() }) }
        viewModel.onQueryRemoteCome(
            anchor,
            needOlder,
            needNewer,
            oldList.element,
            newList.element,
            liveData
        )
    }

    /**
     * On failure or exception the ref is left unchanged, and an empty list is passed for the newer
     * side.
     */
    override fun onFailed(code: Int) {
        viewModel.onQueryRemoteCome(
            anchor,
            needOlder,
            needNewer,
            oldList.element,
            emptyList(),
            liveData
        )
    }

    override fun onException(exception: Throwable?) {
        viewModel.onQueryRemoteCome(
            anchor,
            needOlder,
            needNewer,
            oldList.element,
            emptyList(),
            liveData
        )
    }
}
