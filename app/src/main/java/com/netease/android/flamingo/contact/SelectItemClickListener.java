/*
 * Dispatches row clicks to a contact-group adapter, a department adapter or a task button group
 * action. Unlike the two-way listeners, the first constructor takes kind from the caller, while
 * the second always sets 2. onClick casts the stored handler and model to the types its branch
 * expects and passes them with the position and clicked view.
 */
package com.netease.android.flamingo.contact;

import android.view.View;

import com.netease.android.core.base.ui.adapter.BaseBindingAdapter;
import com.netease.android.core.model.BaseModel;
import com.netease.android.flamingo.common.export.ContactItemType;
import com.netease.android.flamingo.contact.data.ContactGroup;
import com.netease.android.flamingo.contact.data.ItemDepartment;
import com.netease.android.flamingo.contact.selector.DepartmentSelectAdapter;
import com.netease.android.flamingo.task.TaskButtonGroup;
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel;

import kotlin.jvm.functions.Function1;

public final class SelectItemClickListener implements View.OnClickListener {
    public final int kind;
    public final int position;
    public final Object handler;
    public final BaseModel model;

    public SelectItemClickListener(BaseBindingAdapter adapter, ContactItemType type, int position, int kind) {
        this.kind = kind;
        this.handler = adapter;
        this.model = type;
        this.position = position;
    }

    public SelectItemClickListener(int position, Function1 callback, TodoDetailModel detail) {
        this.kind = 2;
        this.position = position;
        this.handler = callback;
        this.model = detail;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only kinds 0 and 1 are matched explicitly, and the callback constructor's fixed value of
        // 2 lands in default.
        switch (this.kind) {
            case 0:
                ContactGroupSelectAdapter.onRootClick((ContactGroupSelectAdapter) this.handler, (ContactGroup) this.model, this.position, view);
                return;
            case 1:
                DepartmentSelectAdapter.onItemSelectClick((DepartmentSelectAdapter) this.handler, (ItemDepartment) this.model, this.position, view);
                return;
            default:
                TaskButtonGroup.handleCreatorJustMeComplete(this.position, (Function1) this.handler, (TodoDetailModel) this.model, view);
                return;
        }
    }
}
