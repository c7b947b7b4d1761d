/*
 * Observes LiveData without holding any target object and forwards each value to a static handler
 * chosen by type: a Resource to CloudDiskHomeTabFragment or AccountManager, or a LiveDataResult to
 * ChatFragment.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.ui.fragment.ChatFragment;

public final class ResourceLiveObserver implements Observer {
    // Selects which handler onChanged forwards to.
    public final int type;

    /**
     * Only the type is stored, so the handlers receive nothing but the emitted value.
     */
    public ResourceLiveObserver(int type) {
        this.type = type;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 0:
                CloudDiskHomeTabFragment.conveyAttachment$lambda$9((Resource) value);
                return;
            case 1:
                AccountManager.refreshAccount$lambda$1((Resource) value);
                return;
            default:
                ChatFragment.showChatIdDialog$lambda$0((LiveDataResult) value);
                return;
        }
    }
}
