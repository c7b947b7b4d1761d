/*
 * Observer that forwards each emitted LiveData value to one of three static handlers chosen by
 * kind, along with the target, item and extra captured at construction. What the emitted value
 * must be depends on the kind. Kinds 0 and 2, and any other value except 1, expect a Resource,
 * while kind 1 expects a MailApiResponse.
 */
package com.netease.android.flamingo.clouddisk.ui.view;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.netease.android.core.base.ui.activity.BaseActivity;
import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem;
import com.netease.android.flamingo.common.model.MailAddress;
import com.netease.android.flamingo.mail.data.NetworkBoundResource;
import com.netease.android.flamingo.mail.data.http.MailApiResponse;
import com.netease.android.flamingo.mail.message.detail.presenter.MessageExtraPresenter;
import com.netease.android.flamingo.mail.message.detail.presenter.MessageSenderPresenter;

import kotlin.jvm.functions.Function1;

public final class ResourceChangeObserver implements Observer {
    public final int kind;
    public final Object target;
    public final Object item;
    public final Object extra;

    public ResourceChangeObserver(Object target, Object item, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                DetailInfoBottomDialog.Companion.onActivityDirDetailLoaded((BaseActivity)target, (ListShowItem)item, (Function1)extra, (Resource) obj);
                return;
            case 1:
                // In this arm item and extra are both LiveData objects, and the value is the raw
                // API response rather than a Resource.
                NetworkBoundResource.handleFetchResponse((NetworkBoundResource)target, (LiveData)item, (LiveData)extra, (MailApiResponse) obj);
                return;
            default:
                // Reached for every kind other than 0 and 1, so an unexpected kind value still
                // casts target to MessageSenderPresenter.
                MessageSenderPresenter.onSenderContactResult((MessageSenderPresenter)target, (MailAddress) item, (MessageExtraPresenter)extra, (Resource) obj);
        }
    }
}
