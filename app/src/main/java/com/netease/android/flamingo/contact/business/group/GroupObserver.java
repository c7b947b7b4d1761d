/*
 * Forwards a LiveData value, together with flag, to one of two fragment callbacks chosen by
 * caseId. Case 0 treats the value as a List for MyGroupFragment, and every other caseId treats it
 * as a Resource for ConvMessageListFragment.
 */
package com.netease.android.flamingo.contact.business.group;

import androidx.lifecycle.Observer;

import com.netease.android.core.base.ui.fragment.BaseFragment;
import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ConvMessageListFragment;

import java.util.List;

/**
 * Uses the raw Observer type, so onChanged receives Object and each case casts it.
 */
public final class GroupObserver implements Observer {
    public final int caseId;
    public final boolean flag;
    public final BaseFragment fragment;

    public GroupObserver(BaseFragment baseFragment, boolean z, int i) {
        this.caseId = i;
        this.fragment = baseFragment;
        this.flag = z;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.caseId) {
            case 0:
                MyGroupFragment.onContactListLoaded((MyGroupFragment) this.fragment, this.flag, (List) obj);
                return;
            // The fragment and value types must match the caseId given at construction, or the
            // casts throw ClassCastException.
            default:
                ConvMessageListFragment.onThreadsRefreshed((ConvMessageListFragment) this.fragment, this.flag, (Resource) obj);
                return;
        }
    }
}
