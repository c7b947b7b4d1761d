/*
 * Mirrors the newer-message callback for messages older than anchor. It stores the filtered result
 * in the shared oldList ref and calls onQueryRemoteCome with it plus newList's current content.
 * Failure or exception passes an empty older list and leaves oldList untouched.
 */
package com.netease.android.flamingo.im.viewmodel

import androidx.lifecycle.MutableLiveData
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlin.jvm.internal.Ref

private class RemoteMsgOldCallback(
    private val oldList: Ref.ObjectRef<MutableList<IMMessage>?>,
    private val viewModel: ChatViewModel,
    private val anchor: IMMessage,
    private val needOlder: Boolean,
    private val needNewer: Boolean,
    private val newList: Ref.ObjectRef<MutableList<IMMessage>?>,
    private val liveData: MutableLiveData<LiveDataResult<List<ChatMsgItem>?>>
) : RequestCallback<List<IMMessage>?> {
    override fun onSuccess(param: List<IMMessage>?) {
        oldList.element = mutableListOf()
        param?.let { oldList.element?.addAll(it.filter { item -> !item.uuid.isNullOrEmpty() }) }
        // reversed() returns a new list, so only the value passed on is flipped and
        // oldList.element keeps the SDK order. For example, stored [m3, m2, m1] is passed as [m1,
        // m2, m3]. The !! holds because the ref was assigned just above.
        viewModel.onQueryRemoteCome(
            anchor,
            needOlder,
            needNewer,
            oldList.element!!.reversed(),
            newList.element,
            liveData
        )
    }

    override fun onFailed(code: Int) {
        viewModel.onQueryRemoteCome(
            anchor,
            needOlder,
            needNewer,
            emptyList(),
            newList.element,
            liveData
        )
    }

    override fun onException(exception: Throwable?) {
        viewModel.onQueryRemoteCome(
            anchor,
            needOlder,
            needNewer,
            emptyList(),
            newList.element,
            liveData
        )
    }
}
