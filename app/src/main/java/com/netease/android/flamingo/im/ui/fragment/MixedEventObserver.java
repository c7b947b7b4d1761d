/*
 * Dispatches observed values to static handlers on ChatFragment or IMTabFragment, selected by the
 * kind code passed with the fragment at construction.
 */
package com.netease.android.flamingo.im.ui.fragment;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.event.ImgTxtMixBtnModuleSyncEvent;
import com.netease.android.flamingo.im.event.StickTopChangeEvent;

public final class MixedEventObserver implements Observer {

    public final int kind;

    /**
     * Typed as the shared base so one class serves both fragments; onChanged casts it to the
     * concrete type the kind requires.
     */
    public final BaseViewBindingFragment fragment;

    public MixedEventObserver(BaseViewBindingFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Kinds 0 and 1 need a ChatFragment, receiving an ImgTxtMixBtnModuleSyncEvent and a
        // LiveDataResult; other kinds need an IMTabFragment and a StickTopChangeEvent.
        switch (this.kind) {
            case 0:
                ChatFragment.onImgTxtMixBtnModuleSyncEvent((ChatFragment) this.fragment, (com.netease.android.flamingo.im.event.ImgTxtMixBtnModuleSyncEvent) obj);
                return;
            case 1:
                ChatFragment.onImgTxtMixBtnStatusResult((ChatFragment) this.fragment, (com.netease.android.flamingo.im.bean.LiveDataResult)  obj);
                return;
            default:
                IMTabFragment.onStickTopChanged((IMTabFragment) this.fragment, (com.netease.android.flamingo.im.event.StickTopChangeEvent) obj);
        }
    }
}
