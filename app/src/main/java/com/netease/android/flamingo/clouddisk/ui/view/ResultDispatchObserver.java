/*
 * Observer that forwards each emitted LiveData value to one of three static handlers chosen by
 * kind, together with a Serializable payload and two captured objects.
 */
package com.netease.android.flamingo.clouddisk.ui.view;

import androidx.lifecycle.Observer;

import com.netease.android.core.base.ui.activity.BaseActivity;
import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem;
import com.netease.android.flamingo.common.model.MailAddress;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.ui.fragment.ChatFragment;
import com.netease.android.flamingo.mail.message.detail.presenter.MessageExtraPresenter;
import com.netease.android.flamingo.mail.stanger.StrangerPresenterForThread;
import com.netease.nimlib.sdk.msg.model.MessageKey;

import java.io.Serializable;

import kotlin.jvm.functions.Function1;

public final class ResultDispatchObserver implements Observer {
    public final int kind;
    public final Object target;
    public final Serializable data;
    public final Object extra;

    /**
     * Unlike the other observers here, this constructor takes kind first and the payload second.
     * Depending on kind, the data field is cast to ListShowItem, String or MailAddress.
     */
    public ResultDispatchObserver(int kind, Serializable serializable, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.data = serializable;
        this.extra = extra;
    }

    @Override
    public final void onChanged(Object obj) {
        // Kind 0 and the default arm expect a Resource, and kind 1 expects a LiveDataResult. Any
        // kind other than 0 and 1 ends in the StrangerPresenterForThread handler.
        switch (kind) {
            case 0:
                DetailInfoBottomDialog.Companion.onActivityFileDetailLoaded((BaseActivity)target, (ListShowItem)data, (Function1)extra, (Resource) obj);
                return;
            case 1:
                ChatFragment.onReplyAreaClickResult((ChatFragment)target, (String)data, (MessageKey)extra, (LiveDataResult) obj);
                return;
            default:
                StrangerPresenterForThread.handleContactResult((StrangerPresenterForThread)target, (MailAddress)data, (MessageExtraPresenter)extra, (Resource) obj);
        }
    }
}
