/*
 * Observer that hands each emitted LiveData value to one of two static handlers chosen by kind,
 * together with the target, model and extra captured when it was built.
 */
package com.netease.android.flamingo.clouddisk.ui.view;

import androidx.lifecycle.Observer;

import com.netease.android.core.base.ui.fragment.BaseFragment;
import com.netease.android.core.http.Resource;
import com.netease.android.core.model.BaseModel;
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem;
import com.netease.android.flamingo.im.bean.ChatMsgItem;
import com.netease.android.flamingo.im.bean.EmojiReplyEntity;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.ui.activity.ReplyDetailActivity;

import kotlin.jvm.functions.Function1;

public final class LiveResultObserver implements Observer {
    public final int kind;
    public final Object target;
    public final BaseModel model;
    public final Object extra;

    public LiveResultObserver(Object target, BaseModel baseModel, Object extra, int i) {
        this.kind = i;
        this.target = target;
        this.model = baseModel;
        this.extra = extra;
    }

    @Override
    public final void onChanged(Object obj) {
        // Kind 0 expects a BaseFragment target and a Resource value. Any other kind expects a
        // ReplyDetailActivity target, a ChatMsgItem model and a LiveDataResult value. The stored
        // objects must match the kind, or the casts throw.
        switch (kind) {
            case 0:
                DetailInfoBottomDialog.Companion.onFragmentDirDetailLoaded((BaseFragment)target, (ListShowItem)model, (Function1)extra, (Resource)obj);
                return;
            default:
                ReplyDetailActivity.onEmojiReplyToggleResult((ReplyDetailActivity)target, (ChatMsgItem) model, (EmojiReplyEntity)extra, (LiveDataResult) obj);
        }
    }
}
