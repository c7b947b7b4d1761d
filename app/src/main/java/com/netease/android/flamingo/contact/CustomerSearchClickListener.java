/*
 * Serves two unrelated click sources through one class: a customer-select tab and a task card's
 * complete action. Each constructor fixes kind and fills the shared fields in its own slot order.
 * onClick casts those fields back to the types that constructor took, then calls the matching
 * static handler with the clicked view.
 */
package com.netease.android.flamingo.contact;

import android.view.View;
import android.widget.TextView;

import com.netease.android.flamingo.task.CreatorTaskCard;
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel;

import java.io.Serializable;

import kotlin.jvm.functions.Function1;

public final class CustomerSearchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object host;
    public final Object related;
    public final Serializable payload;
    /**
     * Holds the tab index for kind 0 and the list position for kind 1, and is passed through
     * unchanged.
     */
    public final int position;

    public CustomerSearchClickListener(CustomerSelectHomeFragment fragment, TextView tabView, String tabName, int position) {
        this.kind = 0;
        this.host = fragment;
        this.related = tabView;
        this.payload = tabName;
        this.position = position;
    }

    public CustomerSearchClickListener(CreatorTaskCard card, int position, Function1 callback, TodoDetailModel detail) {
        this.kind = 1;
        this.host = card;
        this.position = position;
        this.related = callback;
        this.payload = detail;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind is final and set only by the two constructors, 0 by the fragment one and 1 by the
        // card one, so each branch's casts match what was stored.
        switch (this.kind) {
            case 0:
                CustomerSelectHomeFragment.onTabClicked((CustomerSelectHomeFragment) this.host, (TextView) this.related, (String) this.payload, this.position, view);
                return;
            default:
                CreatorTaskCard.onCompleteTaskClick((CreatorTaskCard) this.host, this.position, (Function1) this.related, (TodoDetailModel) this.payload, view);
                return;
        }
    }
}
