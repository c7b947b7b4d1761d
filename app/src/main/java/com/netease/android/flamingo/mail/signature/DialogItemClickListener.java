/*
 * Click listener shared by a signature style dialog item and a task card, each built through its
 * own constructor. The constructor fixes the kind, and onClick casts the owner, payload and extra
 * fields back to the types that constructor took before calling the matching static handler with
 * the position and view.
 */
package com.netease.android.flamingo.mail.signature;

import android.view.KeyEvent;
import android.view.View;

import com.netease.android.flamingo.mail.signature.model.SignatureStyleItemModel;
import com.netease.android.flamingo.task.CreatorTaskCard;
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel;

import kotlin.jvm.functions.Function1;

public final class DialogItemClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors: 0 for the style dialog item, 1 for the task card.
     */
    public final int kind;
    /**
     * Declared as KeyEvent.Callback because both owner types the constructors accept are assigned
     * to it.
     */
    public final KeyEvent.Callback owner;
    public final Object payload;
    public final Object extra;
    public final int position;

    public DialogItemClickListener(SignatureStyleBottomDialog owner, SignatureStyleItemModel payload,
            SignatureStyleBottomDialog.DialogAdapter extra, int position) {
        this.kind = 0;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
        this.position = position;
    }

    /**
     * Parameter order differs from the first constructor: position comes second and the Function1
     * is the payload.
     */
    public DialogItemClickListener(CreatorTaskCard owner, int position, Function1 payload, TodoDetailModel extra) {
        this.kind = 1;
        this.owner = owner;
        this.position = position;
        this.payload = payload;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The default branch is reached only by kind 1, since no constructor sets any other value.
        switch (this.kind) {
            case 0:
                SignatureStyleBottomDialog.DialogAdapter.onStyleItemClick((SignatureStyleBottomDialog) this.owner, (SignatureStyleItemModel) this.payload, (SignatureStyleBottomDialog.DialogAdapter) this.extra, this.position, view);
                return;
            default:
                CreatorTaskCard.onTaskCardClick((CreatorTaskCard) this.owner, this.position, (Function1) this.payload, (TodoDetailModel) this.extra, view);
                return;
        }
    }
}
