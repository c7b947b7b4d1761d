/*
 * Adapts a LiveData observer to ForwardViewModel.doForwardResult. It captures the items,
 * selection, position, target and callback at construction, and passes them along with each
 * emitted result.
 */
package com.netease.android.flamingo.im.viewmodel;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.ui.activity.ForwardActivity;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ForwardResultObserver implements Observer {

    public final List items;
    public final List selectedItems;
    public final int position;
    public final ForwardActivity.TargetItem target;
    public final Function0 callback;

    public ForwardResultObserver(List items, int position, ForwardActivity.TargetItem target, List selectedItems, Function0 callback) {
        this.items = items;
        this.selectedItems = selectedItems;
        this.position = position;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object value) {
        // The value is cast without a check; anything other than a LiveDataResult throws
        // ClassCastException.
        ForwardViewModel.doForwardResult(this.items, this.selectedItems, this.position, this.target, this.callback, (LiveDataResult)value);
    }
}
