package com.netease.android.flamingo.task;

import android.view.View;
import android.widget.FrameLayout;

import com.netease.android.flamingo.todo.videomodel.TodoDetailModel;

import kotlin.jvm.functions.Function1;

public final class TaskCardActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Function1 callback;
    /**
     * Position captured at construction. Because the field is final, it keeps the value it had
     * when the listener was created.
     */
    public final int position;
    public final TodoDetailModel model;
    public final FrameLayout card;

    public TaskCardActionClickListener(FrameLayout frameLayout, int position, Function1 function1, TodoDetailModel todoDetailModel, int kind) {
        this.kind = kind;
        this.card = frameLayout;
        this.position = position;
        this.callback = function1;
        this.model = todoDetailModel;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 requires the card to be a CreatorTaskCard; any other kind requires an
        // ExecutorTaskCard. The callback and model are passed as given, without null checks here.
        switch (this.kind) {
            case 0:
                CreatorTaskCard.onCompleteTaskFromMeClick((CreatorTaskCard) this.card, this.position, this.callback, this.model, view);
                return;
            default:
                ExecutorTaskCard.markNotDone((ExecutorTaskCard) this.card, this.position, this.callback, this.model, view);
                return;
        }
    }
}
