/*
 * Routes clicks either to a mixed-contact adapter's item handler or to a task button group's
 * set-incomplete action. The constructor used fixes kind, and onClick passes the stored position,
 * handler and model on to the chosen static method with the clicked view.
 */
package com.netease.android.flamingo.contact;

import android.view.View;

import com.netease.android.core.model.BaseModel;
import com.netease.android.flamingo.common.export.ContactItemType;
import com.netease.android.flamingo.task.TaskButtonGroup;
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel;

import kotlin.jvm.functions.Function1;

public final class MixedContactClickListener implements View.OnClickListener {
    public final int kind;
    public final int position;
    public final Object handler;
    public final BaseModel model;

    public MixedContactClickListener(int position, Function1 callback, TodoDetailModel detail) {
        this.kind = 1;
        this.position = position;
        this.handler = callback;
        this.model = detail;
    }

    public MixedContactClickListener(MixedContactSelectAdapter adapter, int position, ContactItemType type) {
        this.kind = 0;
        this.handler = adapter;
        this.position = position;
        this.model = type;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 comes only from the adapter constructor and 1 only from the callback constructor,
        // so each branch's casts match what was stored.
        switch (this.kind) {
            case 0:
                MixedContactSelectAdapter.invokeItemClick((MixedContactSelectAdapter) this.handler, this.position, (ContactItemType) this.model, view);
                return;
            default:
                TaskButtonGroup.handleExecutorSetIncomplete(this.position, (Function1) this.handler, (TodoDetailModel) this.model, view);
                return;
        }
    }
}
