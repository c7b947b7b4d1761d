package com.netease.android.flamingo.task;

import android.view.View;
import android.widget.FrameLayout;

import com.netease.android.flamingo.todo.videomodel.TodoDetailModel;

import kotlin.jvm.functions.Function1;

public final class TaskCardMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Function1 callback;
    public final int position;
    public final TodoDetailModel model;
    public final FrameLayout card;

    public TaskCardMenuClickListener(FrameLayout frameLayout, int position, Function1 function1, TodoDetailModel todoDetailModel, int kind) {
        this.kind = kind;
        this.card = frameLayout;
        this.position = position;
        this.callback = function1;
        this.model = todoDetailModel;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 casts the card to CreatorTaskCard; every other value casts it to
        // ExecutorTaskCard. A card of the wrong class fails with ClassCastException at click time,
        // not at construction.
        switch (this.kind) {
            case 0:
                CreatorTaskCard.onIveCompletedClick((CreatorTaskCard) this.card, this.position, this.callback, this.model, view);
                return;
            default:
                ExecutorTaskCard.markDone((ExecutorTaskCard) this.card, this.position, this.callback, this.model, view);
                return;
        }
    }
}
