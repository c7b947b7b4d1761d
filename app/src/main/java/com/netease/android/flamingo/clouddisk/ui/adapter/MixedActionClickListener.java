package com.netease.android.flamingo.clouddisk.ui.adapter;

import android.view.View;

import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem;
import com.netease.android.flamingo.customer.business.model.ContactSelectorModel;
import com.netease.android.flamingo.customer.business.ui.ContactSelectorAdapter;
import com.netease.android.flamingo.task.TaskButtonGroup;
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel;

import kotlin.jvm.functions.Function1;

public final class MixedActionClickListener implements View.OnClickListener {
    // Selects which handler onClick forwards to.
    public final int type;
    public final Object first;
    public final Object second;
    public final int position;

    /**
     * Position comes first and type second; swapping the two ints still compiles but sends clicks
     * to the wrong handler or row.
     */
    public MixedActionClickListener(int position, int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.position = position;
    }

    /**
     * No case matches 2, so this instance always reaches the default branch, as any type above 1
     * would.
     */
    public MixedActionClickListener(int position, Function1 first, TodoDetailModel second) {
        this.type = 2;
        this.position = position;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                CloudDocListAdapter.CloudDocHolder.bindData$lambda$7(
                    (CloudDocListAdapter) first, (ListShowItem) second, position, view
                );
                return;
            case 1:
                ContactSelectorAdapter.onBindViewHolder$lambda$2(
                    (ContactSelectorModel) first, (ContactSelectorAdapter) second, position, view
                );
                return;
            default:
                // Here the handler receives position first, unlike cases 0 and 1 where it follows
                // the two objects.
                TaskButtonGroup.update$setupSharedSection$lambda$8$lambda$6(
                    position, (Function1) first, (TodoDetailModel) second, view
                );
                return;
        }
    }
}
