/*
 * Carries an owner, a payload and a callback into a LiveData observer, then hands all three plus
 * the changed value to a handler chosen by kind. The three fields are untyped and are read only in
 * onChanged, so each caller must store the types its case casts to. A mismatch fails with
 * ClassCastException on the first change, not at construction.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment;

import androidx.lifecycle.Observer;

import com.netease.android.core.base.ui.fragment.BaseFragment;
import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.clouddisk.modeldata.DirVolumeLimit;
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem;
import com.netease.android.flamingo.clouddisk.ui.view.DetailInfoBottomDialog;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.ui.fragment.ChatFragment;
import com.netease.android.flamingo.mail.data.waimao.WaimaoMessageDetailActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 闭包适配器，快捷传递 LiveData 所需上下文参数
 */
public final class LiveDataDispatcher implements Observer {
    public final int kind;
    public final Object owner;
    public final Object payload;
    /**
     * Usually a function or callback object, but in the default case it holds a String file name.
     */
    public final Object callback;

    public LiveDataDispatcher(Object owner, Object payload, int kind, Object callback) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.callback = callback;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                CloudDocListFragment.fetchVolumeLimitAndUpload$lambda11$onVolumeLimitChecked((CloudDocListFragment) owner, (List) payload, (CloudDocListFragment.UploadCallback) callback, (DirVolumeLimit) value);
                break;
            case 1:
                DetailInfoBottomDialog.Companion.onFragmentLifecycle$lambda1((BaseFragment) owner, (ListShowItem) payload, (Function1) callback, (Resource) value);
                break;
            case 2:
                // Kind 2 expects a LiveDataResult rather than a Resource, unlike the other three
                // cases.
                ChatFragment.onRequestDataWithMessageResult((ChatFragment) owner, (IMMessage) payload, (Function2) callback, (LiveDataResult) value);
                break;
            default:
                // Any kind other than 0 to 2 lands here: owner is the activity and payload is the
                // message id string.
                WaimaoMessageDetailActivity caller = (WaimaoMessageDetailActivity) owner;
        String messageId = (String) payload;
        String fileName = (String) callback;
        WaimaoMessageDetailActivity.handleMessageDetailResult(caller, messageId, fileName, (Resource) value);
        break;
        }
    }
}
