/*
 * Shared by a customer-select adapter's row toggle and a task button group's complete-all action.
 * The constructor used sets kind, and onClick routes the stored position, item and target to the
 * matching static handler along with the clicked view.
 */
package com.netease.android.flamingo.contact;

import android.view.View;

import com.netease.android.flamingo.customer.model.ui.CustomerUiModel;
import com.netease.android.flamingo.task.TaskButtonGroup;
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel;

import kotlin.jvm.functions.Function1;

public final class CustomerSelectClickListener implements View.OnClickListener {
    public final int kind;
    public final int position;
    public final Object item;
    public final Object target;

    /**
     * Sets kind 1 and puts the callback in item and the detail in target, which is the reverse of
     * the slot use in the adapter constructor.
     */
    public CustomerSelectClickListener(int position, Function1 callback, TodoDetailModel detail) {
        this.kind = 1;
        this.position = position;
        this.item = callback;
        this.target = detail;
    }

    public CustomerSelectClickListener(CustomerUiModel customer, CustomerSelectAdapter adapter, int position) {
        this.kind = 0;
        this.item = customer;
        this.target = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each constructor sets kind to a fixed value, 1 or 0, so every branch receives exactly
        // the types its casts expect.
        switch (this.kind) {
            case 0:
                CustomerSelectAdapter.onBindToggleClick((CustomerUiModel) this.item, (CustomerSelectAdapter) this.target, this.position, view);
                return;
            default:
                TaskButtonGroup.handleExecutorCompleteAll(this.position, (Function1) this.item, (TodoDetailModel) this.target, view);
                return;
        }
    }
}
