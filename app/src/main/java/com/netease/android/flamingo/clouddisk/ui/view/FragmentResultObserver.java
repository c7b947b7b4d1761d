/*
 * Observer that passes each emitted LiveData value to one of two static handlers picked by kind,
 * together with the fragment, model and extra object captured at construction.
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
import com.netease.android.flamingo.im.ui.fragment.ChatFragment;

import kotlin.jvm.functions.Function1;

public final class FragmentResultObserver implements Observer {

    public final int kind;
    public final BaseFragment fragment;
    /**
     * Declared as BaseModel, but each arm narrows it further: to ListShowItem for kind 0 and to
     * ChatMsgItem for every other kind.
     */
    public final BaseModel model;
    public final Object extra;

    public FragmentResultObserver(BaseFragment fragment, BaseModel model, Object extra, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.model = model;
        this.extra = extra;
    }

    @Override
    public final void onChanged(Object obj) {
        // Kind 0 treats the emitted value as a Resource. Every other kind treats it as a
        // LiveDataResult and also requires the fragment to be a ChatFragment.
        switch (kind) {
            case 0:
                DetailInfoBottomDialog.Companion.onFragmentFileDetailResult(fragment, (ListShowItem)model, (Function1)extra, (Resource)obj);
                return;
            default:
                ChatFragment.onMsgOpEmojiReplyResult((ChatFragment)fragment, (ChatMsgItem) model, (EmojiReplyEntity)extra, (LiveDataResult) obj);
        }
    }
}
