/*
 * Routes observed values to one of three static handlers, on ChatFragment$photoResultCallback$2,
 * ChatFragment or IMTabFragment, chosen by the kind code set at construction.
 */
package com.netease.android.flamingo.im.ui.fragment;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.common.event.ContactSelectEvent;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.event.MsgMultiSelectChangeEvent;

public final class SelectObserver implements Observer {

    public final int kind;

    public final BaseViewBindingFragment fragment;


    public SelectObserver(BaseViewBindingFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Kind 0 passes a LiveDataResult with the fragment cast to ChatFragment, kind 1 a
        // MsgMultiSelectChangeEvent, and other kinds a ContactSelectEvent with the fragment cast
        // to IMTabFragment.
        switch (this.kind) {
            case 0:
                ChatFragment$photoResultCallback$2.onImagesFetched((ChatFragment) this.fragment, (LiveDataResult) obj);

                return;
            case 1:
                ChatFragment.onMsgMultiSelectChangeEvent((ChatFragment) this.fragment, (MsgMultiSelectChangeEvent) obj);

                return;
            default:
                IMTabFragment.onContactSelect((IMTabFragment) this.fragment, (ContactSelectEvent) obj);

        }

    }
}
