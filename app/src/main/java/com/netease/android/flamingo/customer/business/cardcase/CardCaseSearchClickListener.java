/*
 * Sends a click to one of two static handlers. caseId 0 casts the target to
 * CardCaseSearchFragment, and any other value casts it to MyCardCaseActivity. The target must
 * match the id, or the click throws ClassCastException.
 */
package com.netease.android.flamingo.customer.business.cardcase;

import android.view.View;

public final class CardCaseSearchClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    public CardCaseSearchClickListener(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                CardCaseSearchFragment$emptyPageConfig$2.onGoAddClick((CardCaseSearchFragment) this.target, view);
                return;
            default:
                MyCardCaseActivity.onOcrClick((MyCardCaseActivity) this.target, view);
                return;
        }
    }
}
