package com.netease.android.flamingo.mail.template;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.netease.android.core.base.ui.adapter.BaseViewHolder;
import com.netease.android.flamingo.mail.template.model.TemplateListModel;
import com.netease.android.flamingo.resource.dialog.CommonDialogInputExtKt;
import com.netease.android.flamingo.resource.dialog.CommonInputDialogPara;
import com.netease.android.flamingo.setting.BottomSheetFwReSwitchDialog;
import com.netease.android.flamingo.todo.adapter.TodoAdapter;
import com.netease.android.flamingo.todo.databinding.TodoItemBinding;
import com.netease.android.flamingo.todo.videomodel.TodoListItem;

public final class TemplateClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The kind is the third argument, after the first two slots and before the third slot.
     */
    public TemplateClickListener(Object obj, Object obj2, int i, Object obj3) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Slot meaning depends on kind, so callers must fill first, second and third in the order
        // the chosen handler casts them.
        switch (this.kind) {
            case 0:
                // Kind 0: first is the template model and second the fragment, but the fragment is
                // passed to the handler before the model.
                TemplateListModel templateListModel = (TemplateListModel) this.first;
                TemplateFragment.TemplateAdapter.onTemplateClick((TemplateFragment) this.second, templateListModel, (BaseViewHolder) this.third, view);
                return;
            case 1:
                // Kind 1: the input field, the dialog and its parameters, in slot order.
                CommonDialogInputExtKt.onInputClick((EditText) this.first, (Dialog) this.second, (CommonInputDialogPara) this.third, view);
                return;
            case 2:
                // Kind 2: the adapter, the chosen item and the bottom sheet dialog.
                BottomSheetFwReSwitchDialog.TimeAdapter.onTimeItemClick((BottomSheetFwReSwitchDialog.TimeAdapter) this.first, (BottomSheetFwReSwitchDialog.SelectItem) this.second, (BottomSheetFwReSwitchDialog) this.third, view);
                return;
            default:
                TodoAdapter.TodoHolder.onTodoClick((TodoAdapter.TodoHolder) this.first, (TodoListItem) this.second, (TodoItemBinding) this.third, view);
                return;
        }
    }
}
